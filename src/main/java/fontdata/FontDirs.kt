package fontdata

import com.bralerix.application.AppInstance
import fonts.FontEventHub
import java.io.File

/**
 * The folders of the handwriting font maker under the app's private files: the font files made,
 * the SVG files (the font SVG and the traced outline of each character, the standard font's and
 * the user's apart) and the saved font data.
 */
class FontDirs private constructor(private val root: File) {

    private fun dir(name: String): File = File(root, name).apply { mkdirs() }

    fun fontDir(): File = dir("font")

    fun svgDir(): File = dir("svg")

    fun standardSvgDir(): File = dir("svg/standard")

    fun fontSvgDir(): File = dir("svg/font")

    fun dataDir(): File = dir("data")

    /** A font file was written: its typeface is read anew. */
    fun refresh() {
        FontEventHub.onFontFilesChanged()
    }

    companion object {
        /** Resolved on each use, under the files folder of the app's current context. */
        val dirs: FontDirs
            get() = FontDirs(File(AppInstance.getInstance().context.filesDir, "handwriting"))
    }
}

private val glyphNames = mapOf(
    "0" to "zero", "1" to "one", "2" to "two", "3" to "three", "4" to "four",
    "5" to "five", "6" to "six", "7" to "seven", "8" to "eight", "9" to "nine",
    "." to "period", "," to "comma", "!" to "exclam", "?" to "question", "'" to "quotesingle",
    "\"" to "quotedbl", "@" to "at", "#" to "numbersign", "&" to "ampersand",
    "(" to "parenleft", ")" to "parenright", "-" to "hyphen"
)

/**
 * The glyph name of a character in the font SVG: a letter is its own name, a digit or sign has
 * its PostScript name ("0" is "zero", "!" is "exclam"); any other text is kept as it is.
 */
fun String.toCharName(): String = glyphNames[this] ?: this
