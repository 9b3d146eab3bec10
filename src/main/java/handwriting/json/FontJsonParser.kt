/*
 * Turns JSON text into handwriting font models using Gson. A top-level array of character objects
 * is walked down through their paths to draw nodes, and each node's integer "type" picks the
 * concrete node class. The other entry points decode a character-set list and two optional
 * extra-info objects directly through the shared Gson instance. The string entry points catch
 * exceptions, print the stack trace and return an empty list or null instead of throwing;
 * parseCharInfoList has no catch of its own.
 */
package handwriting.json

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.bralerix.handwriting.model.node.DrawNode
import com.bralerix.handwriting.model.node.PaintNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.node.PathQuadNode
import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.bralerix.handwriting.model.path.PathInfo
import com.bralerix.handwriting.model.svg.CharacterSvg
import serialization.GsonProvider

fun parseCharInfos(json: String): MutableList<CharInfo> {
    val results = arrayListOf<CharInfo>()
    try {
        // Gson's asJsonArray throws on non-array input, so that case ends in the catch below and
        // yields the empty list.
        val jsonArray = JsonParser.parseString(json).asJsonArray ?: return results
        return parseCharInfoList(jsonArray)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return results
}

fun parseCharInfoList(jsonArray: JsonArray): MutableList<CharInfo> {
    val results = arrayListOf<CharInfo>()
    for (jsonElement in jsonArray) {
        val ss = jsonElement.asJsonObject ?: continue
        // A missing "key" or "paths" field throws here; called from parseCharInfos, one bad entry
        // discards the whole result, not just that character.
        val key = ss["key"].asString
        val paths = ss["paths"].asJsonArray
        val pathInfos = paths?.let { parsePathInfos(it) } ?: arrayListOf()
        val charInfo = CharInfo(key, pathInfos)
        results.add(charInfo)
    }
    return results
}

private fun parsePathInfos(jsonArray: JsonArray): MutableList<PathInfo> {
    val results = arrayListOf<PathInfo>()
    for (jsonElement in jsonArray) {
        val ss = jsonElement.asJsonObject ?: continue
        val nodes = ss["nodes"].asJsonArray
        val drawNodes = nodes?.let { parseDrawNodes(it) } ?: arrayListOf()
        val pathInfo = PathInfo(drawNodes)
        results.add(pathInfo)
    }
    return results
}

private fun parseDrawNodes(jsonArray: JsonArray): List<DrawNode> {
    val results = arrayListOf<DrawNode>()
    for (jsonElement in jsonArray) {
        val ss = jsonElement.asJsonObject ?: continue
        val gson = GsonProvider.getGson()
        // Type codes map as 0 paint, 1 move, 2 quad, 3 line; for example {"type":2,...} becomes a
        // PathQuadNode. Any other code gives null and the node is silently dropped.
        val drawNode: DrawNode? = when (ss["type"].asInt) {
            0 -> gson.fromJson(ss, PaintNode::class.java)
            1 -> gson.fromJson(ss, PathMoveNode::class.java)
            2 -> gson.fromJson(ss, PathQuadNode::class.java)
            3 -> gson.fromJson(ss, PathLineNode::class.java)
            else -> null
        }
        drawNode?.also { results.add(it) }
    }
    return results
}

// 字符集
fun parseCharacterSvgList(json: String): MutableList<CharacterSvg> {
    return try {
        // An empty string returns early without reaching Gson.
        if (json.isEmpty()) {
            return arrayListOf()
        }
        // The TypeToken keeps the CharacterSvg element type that erasure would otherwise lose, so
        // elements are built as CharacterSvg.
        val listType = object : TypeToken<List<CharacterSvg>>() {}.type
        GsonProvider.getGson().fromJson<List<CharacterSvg>>(json, listType).toMutableList()
    } catch (e: Exception) {
        e.printStackTrace()
        arrayListOf()
    }
}

// font
fun parseFontInfoExtra(json: String?): FontInfoExtra? {
    // Both null and "" mean no extra info, and Gson is not called.
    if (json.isNullOrEmpty()) {
        return null
    }
    return try {
        GsonProvider.getGson().fromJson(json, FontInfoExtra::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

// other
fun parseFontOtherExtra(json: String?): FontOtherExtra? {
    if (json.isNullOrEmpty()) {
        return null
    }
    return try {
        GsonProvider.getGson().fromJson(json, FontOtherExtra::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}
