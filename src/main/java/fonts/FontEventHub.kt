package fonts

import android.graphics.Typeface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralerix.application.AppInstance
import com.bralerix.handwriting.model.node.DrawNode
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.model.node.NodeType
import com.bralerix.handwriting.model.node.PaintNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.node.PathQuadNode
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.svg.FontSvgPath
import com.bralerix.handwriting.model.svg.StandardSvg
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fontdata.FontDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.reflect.Type

/**
 * The letters a font is built from, by part: part type 0 is the lower case, 1 the upper case,
 * 2 the numbers and 3 the specials. It also keeps the user's own handwritten fonts: each font's
 * strokes, its traced outlines and the shared standard outlines, as JSON files under
 * [FontDirs.dataDir], and the typefaces of the font files made from them.
 */
object FontEventHub {

    private val lowerCaseLetters: List<String> = ('a'..'z').map { it.toString() }

    private val upperCaseLetters: List<String> = ('A'..'Z').map { it.toString() }

    private val numbers: List<String> = ('0'..'9').map { it.toString() }

    private val specials: List<String> = listOf(".", ",", "!", "?", "'", "\"", "@", "#", "&", "(", ")", "-")

    private const val STANDARD_SVG_FILE = "standard.json"
    private const val OTHER_FONTS_FILE = "other_fonts.dat"
    private const val STANDARD_FONT_ASSET = "fonts/KHF515-LAT_RoundRound.ttf"

    private val typefaces = HashMap<String, Typeface>()
    private var emptyTypeface: Typeface? = null
    private val fontChanged = MutableLiveData<Boolean>()

    /** Stroke nodes are written with their own fields and read back by their type. */
    private val nodeAdapter = object : JsonSerializer<DrawNode>, JsonDeserializer<DrawNode> {
        override fun serialize(src: DrawNode, type: Type, context: JsonSerializationContext): JsonElement =
            if (src.javaClass == DrawNode::class.java) JsonObject().apply { addProperty("type", src.type) }
            else context.serialize(src, src.javaClass)

        override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): DrawNode? {
            val nodeClass = when (json.asJsonObject["type"]?.asInt) {
                NodeType.NODE_PAINT -> PaintNode::class.java
                NodeType.NODE_MOVE_TO -> PathMoveNode::class.java
                NodeType.NODE_QUAD_TO -> PathQuadNode::class.java
                NodeType.NODE_LINE_TO -> PathLineNode::class.java
                else -> return null
            }
            return context.deserialize(json, nodeClass)
        }
    }

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(DrawNode::class.java, nodeAdapter)
        .create()

    /** The hub itself, as the font database source calls it for its serialiser. */
    val events: FontEventHub get() = this

    /** The serialiser that writes stroke nodes with their own fields, read back by their type. */
    fun gson(): Gson = gson

    fun getLowerCaseLetters(): List<String> = lowerCaseLetters

    fun getUpperCaseLetters(): List<String> = upperCaseLetters

    fun getLetters(partType: Int): List<String> =
        if (partType == 0) lowerCaseLetters else upperCaseLetters

    /** The characters of part [type]; an unknown part has none. */
    fun keysOfType(type: Int): List<String> = when (type) {
        0 -> lowerCaseLetters
        1 -> upperCaseLetters
        2 -> numbers
        3 -> specials
        else -> emptyList()
    }

    /** Every character a font file holds, all parts in order. */
    fun allCharKeys(): List<String> = lowerCaseLetters + upperCaseLetters + numbers + specials

    /** How many characters a complete part of [partType] holds. */
    fun completedCount(partType: Int): Int = keysOfType(partType).size

    private fun fontFile(key: String) = File(FontDirs.dirs.dataDir(), "$key.json")

    private fun svgFile(key: String) = File(FontDirs.dirs.dataDir(), "$key.svg.json")

    private fun <T> read(file: File, type: Class<T>): T? = try {
        if (file.isFile) gson.fromJson(file.readText(), type) else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun write(file: File, value: Any) {
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(value))
    }

    /** The saved font [key], or null when there is none. */
    suspend fun loadFontInfo(key: String): FontInfo? = withContext(Dispatchers.IO) {
        if (key.isEmpty()) null else read(fontFile(key), FontInfo::class.java)
    }

    /** Every saved font, the newest first. */
    suspend fun loadFontInfos(): List<FontInfo> = withContext(Dispatchers.IO) {
        FontDirs.dirs.dataDir().listFiles { file -> file.name.endsWith(".json") && !file.name.endsWith(".svg.json") && file.name != STANDARD_SVG_FILE }
            .orEmpty()
            .mapNotNull { read(it, FontInfo::class.java) }
            .filter { it.key.isNotEmpty() }
            .sortedByDescending { it.time }
    }

    /** Saves a font made for the first time. */
    suspend fun saveFontInfo(font: FontInfo) = withContext(Dispatchers.IO) {
        write(fontFile(font.key), font)
        fontChanged.postValue(true)
    }

    /** Saves the font again after its characters or name changed. */
    suspend fun saveNewFont(font: FontInfo) = saveFontInfo(font)

    suspend fun loadFontSvgPath(key: String): FontSvgPath? = withContext(Dispatchers.IO) {
        if (key.isEmpty()) null else read(svgFile(key), FontSvgPath::class.java)
    }

    /** Saves the traced outlines of a font made for the first time. */
    suspend fun saveFontSvgPath(svg: FontSvgPath) = withContext(Dispatchers.IO) {
        write(svgFile(svg.fontKey), svg)
    }

    /** Saves the traced outlines again, leaving the font itself as it is. */
    suspend fun saveFontSvgPathOnly(svg: FontSvgPath) = saveFontSvgPath(svg)

    /** The outlines traced from the standard font so far; [StandardSvg.EMPTY] before any. */
    suspend fun loadStandardSvg(): StandardSvg = withContext(Dispatchers.IO) {
        read(File(FontDirs.dirs.dataDir(), STANDARD_SVG_FILE), StandardSvg::class.java) ?: StandardSvg.EMPTY
    }

    suspend fun saveStandardSvg(svg: StandardSvg) = withContext(Dispatchers.IO) {
        write(File(FontDirs.dirs.dataDir(), STANDARD_SVG_FILE), svg)
    }

    /** Deletes the font [key]: its strokes, outlines and font file. */
    suspend fun deleteFont(key: String) = withContext(Dispatchers.IO) {
        fontFile(key).delete()
        svgFile(key).delete()
        File(FontDirs.dirs.fontDir(), "$key.ttf").delete()
        onFontFilesChanged()
    }

    /** The typeface of the font file made for [key]; null while it has none. */
    fun getTypeface(key: String): Typeface? = synchronized(typefaces) {
        typefaces[key]?.let { return it }
        val file = File(FontDirs.dirs.fontDir(), "$key.ttf")
        if (!file.isFile) return null
        return try {
            Typeface.createFromFile(file).also { typefaces[key] = it }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** The typeface shown for "my font" before the user has made one: the standard font. */
    fun getEmptyTypeface(): Typeface {
        emptyTypeface?.let { return it }
        return try {
            Typeface.createFromAsset(AppInstance.getInstance().context.assets, STANDARD_FONT_ASSET)
        } catch (e: Exception) {
            Typeface.DEFAULT
        }.also { emptyTypeface = it }
    }

    private fun otherFontsFile() = File(FontDirs.dirs.dataDir(), OTHER_FONTS_FILE)

    /** The online fonts the user has unlocked, the latest first. */
    suspend fun loadFonts(): List<FontOtherItem> = withContext(Dispatchers.IO) {
        read(otherFontsFile(), Array<FontOtherItem>::class.java)?.toList() ?: emptyList()
    }

    /** Keeps an unlocked online font first in the stored list, in place of one with its key. */
    suspend fun saveFont(font: FontOtherItem) = withContext(Dispatchers.IO) {
        val others = (read(otherFontsFile(), Array<FontOtherItem>::class.java)?.toList() ?: emptyList())
            .filter { it.fontKey != font.fontKey }
        write(otherFontsFile(), listOf(font) + others)
    }

    /** True each time the saved fonts or their files change. */
    fun getFontChangedLiveData(): LiveData<Boolean> = fontChanged

    /** Font files were written or removed: typefaces are read from them anew. */
    fun onFontFilesChanged() {
        synchronized(typefaces) { typefaces.clear() }
        fontChanged.postValue(true)
    }
}
