/*
 * Reads name-to-color pairs from filePath/res/colors.xml into colorMap on the first getColor call,
 * then answers from that map. loadColors walks the children of the root resources element with a
 * pull parser. It reads each named element's text via readElementText and parses it with
 * Color.parseColor, while unnamed elements are passed over by skipSubtree. An exception stops
 * loading but keeps every color read before it.
 */
package theme

import android.graphics.Color
import android.util.ArrayMap
import android.util.Xml
import java.io.FileInputStream
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ColorDecoder(private val filePath: String) {
    private val colorMap = ArrayMap<String, Int>()
    /**
     * Set after the first load attempt whether or not it succeeded, so a missing or broken file is
     * never reread.
     */
    private var loaded = false

    private fun loadColors() {
        try {
            val parser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(FileInputStream("$filePath/res/colors.xml"), "utf-8")
            parser.nextTag()
            parser.require(XmlPullParser.START_TAG, null, "resources")
            // Child elements are consumed up to their own end tag by readElementText or
            // skipSubtree. For well-formed input, the first END_TAG seen here is therefore the
            // closing resources tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                // 2 is XmlPullParser.START_TAG, so whitespace text between elements is ignored.
                if (parser.eventType != 2) continue
                val tagName = parser.name
                val colorName = parser.getAttributeValue(null, "name")
                if (colorName != null && !colorName.isBlank()) {
                    val colorValue = readElementText(parser, tagName)
                    try {
                        // A value that Color.parseColor rejects, such as an @color reference, is
                        // dropped on its own without ending the load.
                        colorMap[colorName] = Color.parseColor(colorValue)
                    } catch (_: Exception) {
                    }
                } else {
                    skipSubtree(parser)
                }
            }
        } catch (_: Exception) {
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun readText(parser: XmlPullParser): String {
        var result = ""
        // Returns "" for an empty element such as <color name="x"/>, where next() lands on END_TAG
        // at once. Otherwise it moves past the text onto the END_TAG.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun readElementText(parser: XmlPullParser, tagName: String): String {
        parser.require(XmlPullParser.START_TAG, null, tagName)
        val text = readText(parser)
        parser.require(XmlPullParser.END_TAG, null, tagName)
        return text
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun skipSubtree(parser: XmlPullParser) {
        if (parser.eventType != 2) throw IllegalStateException()
        // 3 and 2 are END_TAG and START_TAG. depth counts open elements, starting at 1 for the
        // current one, so the loop stops on that element's matching end tag.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                3 -> depth--
                2 -> depth++
            }
        }
    }

    fun getColor(name: String): Int {
        if (!loaded) {
            loadColors()
            loaded = true
        }
        // All four suggestion-strip names resolve through a recursive call to
        // suggested_word_color, and emojiFunctionalColor resolves to key_text_color_functional. A
        // name not found in the file returns 0, which is fully transparent.
        return when {
            SuggestionColorNames.getNames().contains(name) ->
                getColor("suggested_word_color")
            name == "emojiFunctionalColor" ->
                getColor("key_text_color_functional")
            else ->
                colorMap[name] ?: 0
        }
    }
}
