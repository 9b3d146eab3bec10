package app.remote

import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.common.Category
import com.google.gson.JsonObject
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalItem

/**
 * The greetings of the content server: the festival categories, and the greetings of one of them
 * in one language, grouped by their own categories (morning, love, ...). Failures give empty lists.
 */
object FestivalRemote {

    private const val DATA_TYPE = "festival"
    private const val DATA_SET = "greetings"

    suspend fun fetchCategories(): List<Category> = DataSetRemoteDataSource.getCategories(DATA_TYPE, DATA_SET)

    suspend fun fetchItems(categoryKey: String, lan: String): List<FestivalCategoryItem> {
        val page = DataSetRemoteDataSource.getFestivalPage(categoryKey, lan) ?: return emptyList()
        return try {
            page.getAsJsonArray("sections")?.map { parseSection(it.asJsonObject, lan) }.orEmpty()
                .filter { it.title.isNotEmpty() }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** Each greeting is listed under its section's title and the requested language. */
    private fun parseSection(section: JsonObject, lan: String): FestivalCategoryItem {
        val title = section.get("title")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val items = section.getAsJsonArray("items")?.mapNotNull { element ->
            val item = element.asJsonObject
            val key = item.get("key")?.takeIf { it.isJsonPrimitive }?.asString
            val content = item.get("content")?.takeIf { it.isJsonPrimitive }?.asString
            if (key.isNullOrEmpty() || content.isNullOrEmpty()) null else FestivalItem(key, lan, content, title, 0L)
        }.orEmpty()
        return FestivalCategoryItem(lan, title, items)
    }
}
