package fontdata

import com.google.gson.Gson
import com.quaberia.diy.zallerio.model.create.ZalleRioItemExtra
import com.quaberia.diy.zallerio.model.create.ZalleRioItemLetter
import com.quaberia.diy.zallerio.model.create.ZalleRioOptionGroup
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions
import diypart.DiyPartTypes
import org.json.JSONObject

/**
 * Reads the letter choices of the DIY font maker, and writes a DIY font's letters and choices as
 * JSON for the store.
 *
 * The choices are one JSON object with a list per part, named as DiyPartTypes names the part:
 * `{"lowercase": [{"key": "a", "options": ["a", "ⓐ"]}, ...], "uppercase": [...]}`.
 * Each entry gives one letter and the texts that may stand for it, the letter itself first.
 */
class CoolFontGroupParser {

    private val gson = Gson()

    /**
     * The option groups of one part, in the order of the file; a part the JSON lacks gives an
     * empty list. Malformed JSON throws.
     */
    fun parse(json: String, partType: Int): List<ZalleRioOptionGroup> {
        val groups = JSONObject(json).optJSONArray(DiyPartTypes.getTypeName(partType)) ?: return emptyList()
        val result = ArrayList<ZalleRioOptionGroup>()
        for (i in 0 until groups.length()) {
            val group = groups.optJSONObject(i) ?: continue
            val key = group.optString("key")
            val options = group.optJSONArray("options") ?: continue
            if (key.isEmpty()) continue
            val items = ArrayList<ZalleRioOptions>()
            for (j in 0 until options.length()) {
                val text = options.optString(j)
                if (text.isEmpty()) continue
                items.add(ZalleRioOptions(key, text, partType == 0, partType == 1))
            }
            result.add(ZalleRioOptionGroup(partType, key, items))
        }
        return result
    }

    fun toJson(value: Any): String = gson.toJson(value)

    fun parseLetters(json: String): ZalleRioItemLetter = gson.fromJson(json, ZalleRioItemLetter::class.java)

    fun parseExtra(json: String): ZalleRioItemExtra = gson.fromJson(json, ZalleRioItemExtra::class.java)
}
