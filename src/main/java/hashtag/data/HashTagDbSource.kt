/*
 * Writes hashtag groups to the app database and reads them back, running each call on
 * Dispatchers.IO. A group's content is stored as a Gson JSON string, and missing fields are
 * replaced with defaults. queryList reverses this, parsing the stored content and rebuilding each
 * group with a Lock made from the stored lock type. Exceptions are caught and dropped silently, so
 * callers receive no error.
 */
package hashtag.data

import com.google.gson.Gson
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.db.AppDbHelper
import com.bralerix.inputmethod.hashtag.model.HashTagContent
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.hashtag.model.db.HashTagItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import serialization.GsonProvider

internal object HashTagDbSource {

    private val gson: Gson = GsonProvider.getGson()

    suspend fun insert(item: HashTagItemGroup) {
        withContext(Dispatchers.IO) {
            try {
                // A null hashTagContent stays null here and is stored as an empty string below.
                val content = item.hashTagContent?.let { gson.toJson(it) }
                // A missing lock is stored as type 1; the last two columns are always written as 1
                // and an empty string.
                val data = HashTagItemData(
                    item.key ?: "",
                    item.title ?: "",
                    content ?: "",
                    item.type,
                    item.lock?.type ?: 1,
                    1,
                    ""
                )
                AppDbHelper.getDatabase().getHashTagDao().insertItem(data)
            } catch (e: Exception) {
            }
        }
    }

    suspend fun insertList(list: List<HashTagItemGroup>) {
        withContext(Dispatchers.IO) {
            try {
                // A single try wraps the whole loop, so one failure skips every later item, and
                // this method does not undo items already inserted.
                list.forEach { item ->
                    val content = item.hashTagContent?.let { gson.toJson(it) }
                    val data = HashTagItemData(
                        item.key ?: "",
                        item.title ?: "",
                        content ?: "",
                        item.type,
                        item.lock?.type ?: 1,
                        1,
                        ""
                    )
                    AppDbHelper.getDatabase().getHashTagDao().insertItem(data)
                }
            } catch (e: Exception) {
            }
        }
    }

    suspend fun queryList(): List<HashTagItemGroup> {
        return withContext(Dispatchers.IO) {
            // The list is created outside the try, so rows converted before a failure are still
            // returned.
            val groupList = mutableListOf<HashTagItemGroup>()
            try {
                val itemList = AppDbHelper.getDatabase().getHashTagDao().queryList()
                itemList.forEach {
                    val content = gson.fromJson<HashTagContent>(it.content, HashTagContent::class.java)
                    // Every group loaded here gets true as its last constructor argument, whatever
                    // was stored.
                    val group = HashTagItemGroup(
                        it.key, it.title, it.type, content, Lock(it.lockType), true

                    )
                    groupList.add(group)
                }
            } catch (e: Exception) {
            }
            groupList
        }
    }

}
