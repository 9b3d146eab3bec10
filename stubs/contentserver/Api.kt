// Part of the content server stand-in (see ContentServer.kt): the app's API calls, each answered
// from the data files and the request's parameters.
//
// Each kind of content has a file data/<kind>.json: "sections" (each with its key, title, layout,
// grid, type and items, in the shape the app's models parse) and "dataSets" (a data set's name to
// the keys of its sections). Lists take key, offset and size; the answer's offset is where the
// next page starts, -1 when there is none. An unknown list key gets an empty list; an unknown item
// key gets errCode 1 with no data.
package contentserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

object Api {
    private val gson = Gson()

    /** The JSON answer to [path] with [query] (and a POST's [body]), or null when no call of the app has that path. */
    fun answer(dataDir: File, path: String, query: Map<String, String>, body: String? = null): String? {
        val key = query["key"].orEmpty()
        val offset = query["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val size = query["size"]?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        fun kind(name: String) = Kind(File(dataDir, "$name.json"))
        val data: JsonElement? = when (path) {
            "/v1/themePack/weather/search" -> return Weather.search(query)
            "/v1/report" -> return report(dataDir, body)
            "/v1/page" -> kind(query["type"].orEmpty()).categories(key)
            "/v1/page/section" -> kind("theme").section(key, offset, size)
            "/v1/resource" -> kind("theme").item(key)
            "/v1/themePack/list" -> kind("pack").section(key, offset, size)
            "/v1/themePack/detail" -> kind("pack").item(key)
            "/v1/icon/list" -> kind("icon").section(key, offset, size)
            "/v1/icon/detail" -> kind("icon").item(key)
            "/v1/widget/section" -> kind("widget").section(key, offset, size)
            "/v1/widget/recommend" -> kind("widget").page("recommend", offset, size)
            "/v1/widget/page" -> kind("widget").categories("page", offset, size)
            "/v1/wallpaper/section" -> kind("wallpaper").section(key, offset, size)
            "/v1/wallpaper/page" -> kind("wallpaper").categories("page", offset, size)
            "/v1/wallpaper/detail" -> kind("wallpaper").item(key)
            "/v1/coolFont/list" -> kind("zalleRio").section(key, offset, size)
            "/v1/coolFont/detail" -> kind("zalleRio").item(key)
            "/v1/highlight/list" -> kind("highlight").section(key, offset, size)
            "/v1/highlight/page" -> kind("highlight").page(key, offset, size)
            "/v1/sticker/list" -> kind("sticker").section(key, offset, size)
            "/v1/diy/font/list" -> kind("diy").section(key, offset, size)
            "/v1/diy/page" -> kind("diy").page(key, offset, size)
            "/v1/britenix/detail" -> kind("britenix").item(key)
            "/v1/britenix/section" -> kind("britenix").section(key, offset, size)
            "/v1/britenix/page" -> kind("britenix").page(key, offset, size)
            "/v1/textArt/page" -> kind("textArt").page("page", offset, size)
            "/v1/festival/page" -> kind("festival").page("${key}_${query["lan"].orEmpty()}", 0, Int.MAX_VALUE)
            "/v1/mix/page" -> kind("mix").page(key, offset, size).apply { addProperty("title", key) }
            "/v1/store/theme/detail" -> kind("store").item(key)?.get("item")
            "/v1/store/emoji/detail" -> kind("emoji").item(key)?.get("item")
            "/v1/store/theme/vip", "/v1/store/theme/list" -> kind("store").themeList(key)
            "/v1/store/theme/package" -> kind("store").themesOf(query["pkg"].orEmpty())
            "/v1/store/designer" -> kind("store").designer(key)
            "/v1/app/update/tips" -> JsonObject().apply { add("updateList", kind("app").themeList("update_tips").get("themeList")) }
            "/v1/store/theme/delete" -> kind("store").item(key)?.let { JsonObject() }
            "/v1/store/theme/submit" -> runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                ?.takeIf { it.has("key") }?.let { JsonObject() }
            else -> return null
        }
        return if (data == null) result(1, "no item $key", JsonNull.INSTANCE) else result(0, "ok", data)
    }

    private fun result(code: Int, message: String, data: JsonElement): String = gson.toJson(JsonObject().apply {
        addProperty("errCode", code)
        addProperty("errMessage", message)
        add("data", data)
    })

    /** A report succeeds when it names a resource that some data file holds. */
    private fun report(dataDir: File, body: String?): String {
        val resourceKey = runCatching { JsonParser.parseString(body).asJsonObject.get("resourceKey").asString }.getOrNull()
        val known = !resourceKey.isNullOrEmpty() &&
            dataDir.listFiles { f -> f.extension == "json" }.orEmpty().any { Kind(it).item(resourceKey) != null }
        return if (known) result(0, "ok", JsonNull.INSTANCE) else result(1, "no resource $resourceKey", JsonNull.INSTANCE)
    }

    /** The sections and data sets of one data file (none when the file is missing). */
    private class Kind(file: File) {
        private val root: JsonObject =
            if (file.isFile) JsonParser.parseString(file.readText()).asJsonObject else JsonObject()
        private val sections: List<JsonObject> = root.getAsJsonArray("sections")?.map { it.asJsonObject }.orEmpty()

        private fun sectionOf(key: String) = sections.firstOrNull { it.get("key")?.asString == key }

        private fun dataSet(name: String): List<JsonObject> =
            root.getAsJsonObject("dataSets")?.getAsJsonArray(name)?.mapNotNull { sectionOf(it.asString) }.orEmpty()

        /** A section with its items set to [items] (null: without items). */
        private fun withItems(section: JsonObject, items: JsonArray?) = section.deepCopy().apply {
            remove("items")
            if (items != null) add("items", items)
        }

        private fun pageOf(key: String, title: String?, sections: List<JsonObject>, next: Int) = JsonObject().apply {
            addProperty("offset", next)
            addProperty("title", title)
            addProperty("key", key)
            add("sections", JsonArray().apply { sections.forEach { add(it) } })
        }

        private fun <T> slice(list: List<T>, offset: Int, size: Int): Pair<List<T>, Int> {
            val end = minOf(list.size.toLong(), offset.toLong() + size).toInt()
            val page = if (offset < end) list.subList(offset, end) else emptyList()
            return page to (if (end < list.size) end else -1)
        }

        /** One section, its items paged. */
        fun section(key: String, offset: Int, size: Int): JsonObject {
            val section = sectionOf(key) ?: return pageOf(key, null, emptyList(), -1)
            val items = section.getAsJsonArray("items")?.toList().orEmpty()
            val (page, next) = slice(items, offset, size)
            return pageOf(key, section.get("title")?.asString, listOf(withItems(section, JsonArray().apply { page.forEach { add(it) } })), next)
        }

        /** A data set's sections with their items, the sections paged. */
        fun page(name: String, offset: Int, size: Int): JsonObject {
            val (page, next) = slice(dataSet(name), offset, size)
            return pageOf(name, null, page.map { it.deepCopy() }, next)
        }

        /** A data set's sections as categories (without items), paged. */
        fun categories(name: String, offset: Int = 0, size: Int = Int.MAX_VALUE): JsonObject {
            val (page, next) = slice(dataSet(name), offset, size)
            return pageOf(name, null, page.map { withItems(it, null) }, next)
        }

        /** A section's items as a store theme list, {"themeList": [...]} (empty for an unknown key). */
        fun themeList(key: String): JsonObject = JsonObject().apply {
            add("themeList", sectionOf(key)?.getAsJsonArray("items")?.deepCopy() ?: JsonArray())
        }

        /** The store themes whose package is [pkg], as {"themeList": [...]}. */
        fun themesOf(pkg: String): JsonObject = JsonObject().apply {
            add("themeList", JsonArray().apply { items().filter { it.get("pkg_name")?.asString == pkg }.distinctBy { it.get("key") }.forEach { add(it.deepCopy()) } })
        }

        /** The author of that key of any item; null when no item has it. */
        fun designer(key: String): JsonObject? = items().mapNotNull { it.getAsJsonObject("author") }
            .firstOrNull { it.get("key")?.asString == key }?.deepCopy()

        private fun items() = sections.asSequence()
            .flatMap { it.getAsJsonArray("items")?.asSequence() ?: emptySequence() }
            .map { it.asJsonObject }

        /** The item of that key from any section, as {"item": ...}; null when there is none. */
        fun item(key: String): JsonObject? = sections.asSequence()
            .flatMap { it.getAsJsonArray("items")?.asSequence() ?: emptySequence() }
            .map { it.asJsonObject }
            .firstOrNull { it.get("key")?.takeIf { k -> k.isJsonPrimitive }?.asString == key }
            ?.let { JsonObject().apply { add("item", it.deepCopy()) } }
    }
}
