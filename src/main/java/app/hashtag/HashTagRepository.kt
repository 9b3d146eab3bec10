/*
 * Keeps hashtag data for the keyboard: remote hashtag pages and single groups, the unlocked
 * groups, the recent list and the custom list. Unlocked groups live in a database and in an
 * in-memory list guarded by a lock and an AtomicBoolean. On the first load, keys from an older
 * unlock file are migrated: matching groups come from remote config or the bundled raw list and
 * are stored in the database. Recent and custom items are JSON text files in the app's files
 * directory, rewritten whole on every save. Most file and network work runs on Dispatchers.IO.
 */
package app.hashtag

import android.util.Log

import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustom
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagCustomItem
import com.bralerix.inputmethod.hashtag.model.HashTagColor
import com.bralerix.inputmethod.hashtag.model.HashTagDataSet
import com.bralerix.inputmethod.hashtag.model.HashTagItem
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import com.bralerix.inputmethod.hashtag.model.HashTagRecent
import com.bralerix.inputmethod.hashtag.model.HashTagUnlocked

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import app.data.source.DataSetRemoteDataSource

import hashtag.data.HashTagDataParser
import hashtag.data.HashTagDbSource

import com.bralerix.application.AppInstance

import config.RemoteConfig

import config.AppConfig

import app.util.DialogDismissListener

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "HT/HashTagRepository"

object HashTagRepository {

    private val json = HashTagDataParser()
    private val lock = Any()
    private val cachedGroups = ArrayList<HashTagItemGroup>()
    private val loading = AtomicBoolean(false)

    /**
     * Asks the remote source for the "hashtag" page at this offset; a null answer or any exception
     * gives HashTagDataSet.EMPTY, so callers never see a failure here.
     */
    suspend fun getHashTagDataSet(offset: Int, pageSize: Int = 20): HashTagDataSet {
        return try {
            DataSetRemoteDataSource.getBritenixPageData("hashtag", offset, pageSize)?.let {
                HashTagDataSet.from(it)
            } ?: HashTagDataSet.EMPTY
        } catch (e: Exception) {
            HashTagDataSet.EMPTY
        }
    }

    /**
     * Reads the hashtag list packaged in the app as raw text; any Throwable is printed and turns
     * into an empty list.
     */
    private fun loadBundledGroups(): List<HashTagItemGroup> {
        return try {
            val context = AppInstance.getInstance().context
            val raw = DialogDismissListener.readRawText(context, R.raw.hashtag_list)
            json.parseHashTagGroups(raw)
        } catch (t: Throwable) {
            t.printStackTrace()
            emptyList()
        }
    }

    // Reads the groups from the `kb_hashtag_list` remote config value; empty when the value is blank.
    private fun loadRemoteGroups(): List<HashTagItemGroup> {
        val raw = RemoteConfig.getInstance().getString("kb_hashtag_list")
        if (raw.isEmpty()) return emptyList()
        return json.parseHashTagGroups(raw)
    }

    /**
     * Remote config wins whenever it yields at least one group; only an empty result falls back to
     * the bundled list.
     */
    private suspend fun getOldHashTagGroupList(): List<HashTagItemGroup> {
        return withContext(Dispatchers.IO) {
            val remote = loadRemoteGroups()
            if (remote.isNotEmpty()) remote else loadBundledGroups()
        }
    }

    /**
     * The file is created empty if missing, so reading does not fail on a missing file; a read or
     * parse exception gives an empty unlock set.
     */
    private suspend fun getOldCacheUnlocked(): HashTagUnlocked {
        return withContext(Dispatchers.IO) {
            try {
                val raw = getUnlockedFile().readText()
                json.parseUnlocked(raw).also {
                    if (AppConfig.DEV) Log.i(TAG, "getCacheUnlocked: unlocked.size: ${it.items}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                HashTagUnlocked.empty()
            }
        }
    }

    /**
     * Truncates the file instead of deleting it, and getUnlockedFile would recreate it anyway.
     */
    private suspend fun clearOldCacheUnlocked() {
        withContext(Dispatchers.IO) {
            try {
                getUnlockedFile().writeText("")
                if (AppConfig.DEV) Log.i(TAG, "clearOldCacheUnlocked()")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Each of these file getters creates its file on first access, so callers can read it right
     * away and get empty text.
     */
    private fun getUnlockedFile(): File {
        val file = File("${AppInstance.getInstance().context.filesDir}/hashtag_unlock.json")
        if (!file.exists()) file.createNewFile()
        return file
    }

    private fun getRecentFile(): File {
        val file = File("${AppInstance.getInstance().context.filesDir}/hashtag_recent.json")
        if (!file.exists()) file.createNewFile()
        return file
    }

    private fun getCustomFile(): File {
        val file = File("${AppInstance.getInstance().context.filesDir}/hashtag_custom.json")
        if (!file.exists()) file.createNewFile()
        return file
    }

    /**
     * Built on first use and holds four color sets, which getColor cycles through.
     */
    private val colors by lazy { createColors() }

    private fun createColors(): List<HashTagColor> = listOf(
        HashTagColor(
            R.drawable.bg_highlight_item_1,
            R.drawable.bg_hashtag_item_top_1,
            R.drawable.bg_hashtag_item_content_1,
            R.drawable.bg_hashtag_item_number_bg_1,
            R.color.hashtag_item_number_text_color_one
        ),
        HashTagColor(
            R.drawable.bg_highlight_item_2,
            R.drawable.bg_hashtag_item_top_2,
            R.drawable.bg_hashtag_item_content_2,
            R.drawable.bg_hashtag_item_number_bg_2,
            R.color.hashtag_item_number_text_color_two
        ),
        HashTagColor(
            R.drawable.bg_highlight_item_3,
            R.drawable.bg_hashtag_item_top_3,
            R.drawable.bg_hashtag_item_content_3,
            R.drawable.bg_hashtag_item_number_bg_3,
            R.color.hashtag_item_number_text_color_three
        ),
        HashTagColor(
            R.drawable.bg_highlight_item_4,
            R.drawable.bg_hashtag_item_top_4,
            R.drawable.bg_hashtag_item_content_4,
            R.drawable.bg_hashtag_item_number_bg_4,
            R.color.hashtag_item_number_text_color_four
        ),
    )

    // Writes the serialized recent list to the given file.
    private fun writeRecent(file: File, recent: HashTagRecent) {
        file.writeText(json.toRecentJson(recent))
    }

    // Replaces the in-memory cached list under the lock.
    private fun replaceCachedGroups(groups: List<HashTagItemGroup>) {
        synchronized(lock) {
            cachedGroups.clear()
            cachedGroups.addAll(groups)
        }
    }

    // Appends one group to the in-memory cached list under the lock.
    private fun addCachedGroup(group: HashTagItemGroup) {
        synchronized(lock) {
            cachedGroups.add(group)
        }
    }

    // Loads the unlocked groups only on the first call: groups listed in the old unlock
    // cache file are marked locked, stored in the database and put in front of the
    // database list, then the old cache is cleared. Later calls return the cached list.
    suspend fun getUnlockedList(): List<HashTagItemGroup> {
        // Only the first caller passes this gate and does the load. Any later call, even one made
        // while that load is still running, returns the shared list as it stands at that moment.
        if (!loading.compareAndSet(false, true)) return cachedGroups
        val unlocks = getOldCacheUnlocked()
        val localList = HashTagDbSource.queryList().toMutableList()
        if (unlocks.items.isEmpty()) {
            replaceCachedGroups(localList)
            return cachedGroups
        }
        val oldList = getOldHashTagGroupList()
        // A group with a null key is matched as an empty string.
        val items = oldList.filter { unlocks.items.contains(it.key ?: "") }
        items.forEach { it.isLocked = true }
        // Rows are written before the old file is cleared, so an interruption between the two
        // steps leaves the unlock keys in place rather than losing them.
        HashTagDbSource.insertList(items)
        // Migrated groups go before the rows already in the database.
        localList.addAll(0, items)
        clearOldCacheUnlocked()
        replaceCachedGroups(localList)
        return cachedGroups
    }

    /**
     * Calling this also starts the one-time load if it has not happened yet.
     */
    suspend fun isUnlockedItemGroup(key: String): Boolean {
        return getUnlockedList().any { it.key == key }
    }

    // Adds the group to the in-memory cache and the database unless a group with the
    // same key is already cached. Always returns true.
    suspend fun insertUnlockedItem(item: HashTagItemGroup): Boolean {
        // Checks the in-memory list only; the database is never queried for duplicates.
        if (cachedGroups.any { it.key == item.key }) return true
        // The cache entry is added before the database insert, so later key checks in this process
        // see the group even if that insert fails.
        addCachedGroup(item)
        HashTagDbSource.insert(item)
        return true
    }

    /**
     * A null parse result or any exception gives an empty list.
     */
    suspend fun getHashTagCustomItemList(): List<InsHashTagCustomItem> {
        return withContext(Dispatchers.IO) {
            try {
                val raw = getCustomFile().readText()
                json.parseCustom(raw)?.items.orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Returns null when the remote source has no data for the key. Exceptions from the remote call
     * are not caught here.
     */
    suspend fun getHashTagItemGroup(key: String): HashTagItemGroup? {
        return withContext(Dispatchers.IO) {
            DataSetRemoteDataSource.getBritenixResourceData(key)?.let {
                HashTagItemGroup.from(it)
            }
        }
    }

    /**
     * Parses the whole recent file on each call; any exception is printed and yields the empty
     * recent list.
     */
    suspend fun getRecentList(): List<HashTagItem> {
        return withContext(Dispatchers.IO) {
            try {
                val file = getRecentFile()
                if (!file.exists()) {
                    file.createNewFile()
                    emptyList()
                } else {
                    val raw = file.readText()
                    val items = json.parseRecent(raw).items
                    if (AppConfig.DEV) Log.i(TAG, "getRecentList: recent.size: $items")
                    items
                }
            } catch (e: Exception) {
                e.printStackTrace()
                HashTagRecent.empty().items
            }
        }
    }

    /**
     * Overwrites the entire custom file with the new JSON; failures are only logged.
     */
    suspend fun saveHashTagCustom(custom: InsHashTagCustom) {
        withContext(Dispatchers.IO) {
            try {
                val text = json.toCustomJson(custom)
                getCustomFile().writeText(text)
            } catch (e: Exception) {
                Log.e(TAG, "saveHashTagCustom: ", e)
            }
        }
    }

    /**
     * Moves the item to the front and drops older entries with the same title. With recent [#a,
     * #b], adding #b gives [#b, #a]. An empty file starts from an empty list. The list has no size
     * limit.
     */
    suspend fun addRecentItem(item: HashTagItem) {
        withContext(Dispatchers.IO) {
            try {
                val file = getRecentFile()
                val raw = file.readText()
                val current = if (raw.isEmpty()) HashTagRecent.empty() else json.parseRecent(raw)
                current.items.removeAll { it.title == item.title }
                current.items.add(0, item)
                writeRecent(file, current)
                if (AppConfig.DEV) Log.i(TAG, "addRecentItem: recent.size: ${current.items}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike addRecentItem, duplicates are removed by element equality rather than by title, and
     * empty text goes straight to the parser. With [x, y, z] and items [z, w], the result is [z,
     * w, x, y].
     */
    suspend fun addRecentList(items: List<HashTagItem>) {
        withContext(Dispatchers.IO) {
            try {
                val file = getRecentFile()
                val raw = file.readText()
                val current = json.parseRecent(raw)
                current.items.removeAll(items)
                current.items.addAll(0, items)
                writeRecent(file, current)
                if (AppConfig.DEV) Log.i(TAG, "addRecentList: recent.size: ${current.items}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Picks a color set by position modulo the number of sets: with four sets, position 5 gives 5
     * % 4 = 1, the second set.
     */
    fun getColor(position: Int): HashTagColor = colors[position % colors.size]
}
