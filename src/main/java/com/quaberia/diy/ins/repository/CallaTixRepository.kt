/*
 * Holds in-memory state for building a profile from avatars, bios and highlights. Paged lists are
 * fetched through DataSetRemoteDataSource and cached in fields, while selection, unlocked lists
 * and highlight children live in a CallaTixData instance. Suspend fetchers return the cached first
 * page after resetting its selection flags, and clear() drops every cache so the next call fetches
 * again. Observers registered with a LifecycleOwner are dropped when it is destroyed and are
 * called only when notifyObservers runs. The resolveSelected methods combine the stored selection
 * with the subscription check to pick what a non-subscriber may use.
 */
package com.quaberia.diy.ins.repository

import android.os.Build
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.source.DataSetRemoteDataSource
import app.util.Event
import app.util.DialogDismissListener
import com.google.gson.reflect.TypeToken
import com.quaberia.diy.ins.data.CallaTixAvatarItem
import com.quaberia.diy.ins.data.CallaTixData
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.ins.getAllItems
import com.bralerix.app.data.model.ins.getAvatarItems
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.ui.ins.bio.BioBackgrounds
import com.bralerix.app.ui.ins.bio.BioListItem
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import serialization.GsonProvider

object CallaTixRepository {

    val shortDelayMillis = 300L
    val longDelayMillis = 250L

    /**
     * Every helper below reads or writes this instance's selection fields, unlocked lists and
     * highlight child map.
     */
    private val diyData = CallaTixData()

    /**
     * Holds the (nextOffset, items) pair of an avatar fetch, stored only when that fetch reported
     * next offset 0; it stays null until then and after clear().
     */
    private var cachedAvatarPage: Pair<Int, MutableList<CallaTixAvatarItem>>? = null
    private var cachedBios: MutableList<BioListItem>? = null
    private var cachedHighlightPage: Pair<Int, MutableList<HighlightItem>>? = null
    /**
     * Resolved lazily by getHighlightList and looked up again on each call while it is null or
     * empty.
     */
    private var highlightCategoryKey: String? = null

    interface RepositoryObserver {
        fun onRepositoryChanged()
    }

    /**
     * addObserver rejects duplicates, so each registered observer is called once per
     * notifyObservers call, in registration order.
     */
    private val observers = ArrayList<RepositoryObserver>()

    /**
     * Only showLoading writes this, and it uses setValue, so the caller must be on the main
     * thread.
     */
    private val loadingEvent = MutableLiveData<Event<Boolean>>()
    val loadingState: LiveData<Event<Boolean>> = loadingEvent

    /* =========================== Data Source ================================= */
    private suspend fun getHighlightCategoryKey(): String? {
        // Yields null if the data set, its sections or the first mapped Category is missing.
        val dataSet = DataSetRemoteDataSource.getPageData("highlight", "highlight")
        return dataSet?.sections?.map { Category.from(it) }?.firstOrNull()?.key
    }

    /* =========================== Public API ================================= */

    @MainThread
    fun addObserver(lifecycleOwner: LifecycleOwner, observer: RepositoryObserver) {
        // A repeated registration returns here, so it also adds no second lifecycle observer.
        if (observers.contains(observer)) return
        observers.add(observer)
        // Removal is tied to the owner's destruction; nothing else in this object removes
        // observers.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                observers.remove(observer)
                super.onDestroy(owner)
            }
        })
    }

    fun notifyObservers() {
        for (observer in observers) {
            observer.onRepositoryChanged()
        }
    }

    suspend fun getAvatarList(offset: Int): Pair<Int, MutableList<CallaTixAvatarItem>> {
        // Offset 0 means the first page, which is served from the cache with every item's isSelect
        // reset to false.
        if (offset == 0) {
            cachedAvatarPage?.let { (_, items) ->
                items.forEach { it.isSelect = false }
                return cachedAvatarPage!!
            }
        }
        val dataSet = DataSetRemoteDataSource.getAvatarData("avatar", offset)
        val dataList = dataSet.getAvatarItems()
        // -1 marks the end of the list. The page is cached only when the returned offset is
        // exactly 0: items with dataSet.offset 20 give (20, items), which is not cached, and an
        // empty result gives (-1, empty), which is not cached either.
        val nextOffset = if (dataList.isEmpty()) -1 else dataSet.offset
        val data = nextOffset to dataList
        if (nextOffset == 0) {
            cachedAvatarPage = data
        }
        return data
    }

    suspend fun getBiosList(): MutableList<BioListItem> {
        // The whole bio list is cached after the first call, and every later call clears each
        // item's selected flag before returning it.
        cachedBios?.let { data ->
            data.forEach { it.selected = false }
            return cachedBios!!
        }
        val data =
            DataSetRemoteDataSource.getBiosData("bios").getOrNull(0)
        val biosList = mutableListOf<BioListItem>()
        data?.britenixContent?.forEachIndexed { index, item ->
            val backIndex = index % BioBackgrounds.backgroundResIds.size
            val backId = BioBackgrounds.backgroundResIds[backIndex]
            biosList.add(BioListItem(item, backId))
        }
        cachedBios = biosList
        return biosList
    }

    fun getDefaultBio(): BioListItem {
        // Chooses between two fixed texts depending on whether the device runs below Android O
        // (API 26).
        val content = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            "Life is too short, don't waste reading my Instagram bio.\n\u261d\ufe0fError:Bio unavailable\n\ud83d\ude01My Bio is 98% Loaded.\n\ud83d\ude0dMy bio is stolen.\n\ud83e\uddd0 help me to find it.\n\ud83d\ude1cBio not available here."
        } else {
            "\ud835\udd43\ud835\udd5a\ud835\udd57\ud835\udd56 \ud835\udd5a\ud835\udd64 \ud835\udd65\ud835\udd60\ud835\udd60 \ud835\udd64\ud835\udd59\ud835\udd60\ud835\udd63\ud835\udd65, \ud835\udd55\ud835\udd60\ud835\udd5f\u2019\ud835\udd65 \ud835\udd68\ud835\udd52\ud835\udd64\ud835\udd65\ud835\udd56 \ud835\udd63\ud835\udd56\ud835\udd52\ud835\udd55\ud835\udd5a\ud835\udd5f\ud835\udd58 \ud835\udd5e\ud835\udd6a \ud835\udd40\ud835\udd5f\ud835\udd64\ud835\udd65\ud835\udd52\ud835\udd58\ud835\udd63\ud835\udd52\ud835\udd5e \ud835\udd53\ud835\udd5a\ud835\udd60.\n\u261d\ufe0f \ud835\udd3c\ud835\udd63\ud835\udd63\ud835\udd60\ud835\udd63: \ud835\udd39\ud835\udd5a\ud835\udd60 \ud835\udd66\ud835\udd5f\ud835\udd52\ud835\udd67\ud835\udd52\ud835\udd5a\ud835\udd5d\ud835\udd52\ud835\udd53\ud835\udd5d\ud835\udd56\n\ud83d\ude01 \ud835\udd44\ud835\udd6a \ud835\udd39\ud835\udd5a\ud835\udd60 \ud835\udd40\ud835\udd64 \ud835\udfe1\ud835\udfe0% \ud835\udd43\ud835\udd60\ud835\udd52\ud835\udd55\ud835\udd56\ud835\udd55.\n\ud83d\ude0d \ud835\udd44\ud835\udd6a \ud835\udd53\ud835\udd5a\ud835\udd60 \ud835\udd5a\ud835\udd64 \ud835\udd64\ud835\udd65\ud835\udd60\ud835\udd5d\ud835\udd56\ud835\udd5f.\n\ud83e\uddd0 \ud835\udd59\ud835\udd56\ud835\udd5d\ud835\udd61 \ud835\udd5e\ud835\udd56 \ud835\udd65\ud835\udd60 \ud835\udd57\ud835\udd5a\ud835\udd5f\ud835\udd55 \ud835\udd5a\ud835\udd65.\n\ud83d\ude1c \ud835\udd39\ud835\udd5a\ud835\udd60 \ud835\udd5f\ud835\udd60\ud835\udd65 \ud835\udd52\ud835\udd67\ud835\udd52\ud835\udd5a\ud835\udd5d\ud835\udd52\ud835\udd53\ud835\udd5d\ud835\udd56 \ud835\udd59\ud835\udd56\ud835\udd63\ud835\udd56."
        }
        val item = BritenixContent(content, "")
        // The default bio always uses the first background.
        val back = BioBackgrounds.backgroundResIds[0]
        return BioListItem(item, back)
    }

    /**
     * Follows the same first-page cache and offset rules as getAvatarList, but first needs a
     * category key.
     */
    suspend fun getHighlightList(offset: Int): Pair<Int, MutableList<HighlightItem>> {
        if (offset == 0) {
            cachedHighlightPage?.let { data ->
                data.second.forEach { it.isSelect = false }
                return cachedHighlightPage!!
            }
        }
        if (highlightCategoryKey.isNullOrEmpty()) {
            highlightCategoryKey = getHighlightCategoryKey()
        }
        val key = highlightCategoryKey
        // Without a key, no list request is made and (-1, empty) reports the end of the list.
        if (!key.isNullOrEmpty()) {
            val dataSet = DataSetRemoteDataSource.getHighlightListData(key, offset)
            val dataList = dataSet.getAllItems().toMutableList()
            val nextOffset = if (dataList.isNotEmpty()) {
                dataSet.offset
            } else {
                -1
            }
            val data = nextOffset to dataList
            if (nextOffset == 0) {
                cachedHighlightPage = data
            }
            return data
        }
        return -1 to emptyList<HighlightItem>().toMutableList()
    }

    fun getHighlightChildren(highItem: HighlightItem): MutableList<HighlightOptionItem> {
        // A null item key maps to "". A missing entry, or one that is not a MutableList, yields a
        // new empty list that is not stored in the map.
        return diyData.highUnMap[highItem.key ?: ""] as? MutableList ?: mutableListOf()
    }

    /**
     * Runs on the IO dispatcher. It parses a raw resource as a JSON array of strings, and each
     * string becomes the third constructor argument of a HighlightIconItem.
     */
    suspend fun getDefaultHighlights(): List<HighlightIconItem> = withContext(Dispatchers.IO) {
        try {
            val ctx = AppInstance.getInstance().context
            val cache =
                DialogDismissListener.readRawText(ctx, R.raw.diy_ins_highlight_default)
            val type = object : TypeToken<List<String>>() {}.type
            val list: List<String> = GsonProvider.getGson().fromJson(cache, type)
                ?: emptyList()
            list.map { HighlightIconItem(null, null, it) }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // Any failure in reading or parsing is printed and yields an empty list instead of
            // propagating.
            emptyList()
        }
    }

    fun showLoading() {
        loadingEvent.value = Event(true)
    }

    /**
     * After this, every fetcher goes to the data source again and the highlight category key is
     * resolved anew.
     */
    fun clear() {
        diyData.onClear()
        cachedBios = null
        cachedAvatarPage = null
        cachedHighlightPage = null
        highlightCategoryKey = null
    }

    /* =========================== Data Helper ================================= */

    fun getUnlockedAvatars(): MutableList<CallaTixAvatarItem> {
        return diyData.avatarUnList
    }

    fun getUnlockedBios(): MutableList<BioListItem> {
        return diyData.biosUnList
    }

    fun getUnlockedHighlights(): MutableList<HighlightItem> {
        return diyData.highUnList
    }

    fun resolveSelectedAvatar(): CallaTixAvatarItem? {
        // Subscribers get the stored selection unchanged, including null.
        if (Subscribe2.isSubscribed()) {
            return diyData.avatarSelectData
        }
        // For a non-subscriber with no selection, the first unlocked avatar is used. Otherwise the
        // unlocked entry with the same key is returned, or null if the selected avatar was never
        // unlocked.
        val selectItem = diyData.avatarSelectData ?: return diyData.avatarUnList.firstOrNull()
        return selectItem.let { item ->
            diyData.avatarUnList.firstOrNull { it.key == item.key }
        }
    }

    fun resolveSelectedBio(): BioListItem? {
        if (Subscribe2.isSubscribed()) {
            return diyData.biosSelectData
        }
        val selectItem = diyData.biosSelectData ?: return diyData.biosUnList.firstOrNull()
        // Bios match on their content key, not on object identity.
        return selectItem.let { item ->
            diyData.biosUnList.firstOrNull { it.content.key == item.content?.key }
        }
    }

    fun resolveSelectedHighlight(): HighlightItem? {
        if (Subscribe2.isSubscribed()) {
            return diyData.highSelectData
        }
        val selectItem = diyData.highSelectData ?: return diyData.highUnList.firstOrNull()
        return selectItem.let { item ->
            diyData.highUnList.firstOrNull { it.key == item.key }
        }
    }

    fun getSelectedAvatarData(): CallaTixAvatarItem? {
        return diyData.avatarSelectData
    }

    fun getSelectedBioData(): BioListItem? {
        return diyData.biosSelectData
    }

    fun getSelectedHighlightData(): HighlightItem? {
        return diyData.highSelectData
    }

    fun setSelectedAvatarData(item: CallaTixAvatarItem?) {
        diyData.avatarSelectData = item
    }

    fun setSelectedBioData(item: BioListItem?) {
        diyData.biosSelectData = item
    }

    fun setSelectedHighlightData(item: HighlightItem?) {
        diyData.highSelectData = item
    }

    fun unlockAvatarItem(selectItem: CallaTixAvatarItem) {
        // Moves the item to the front: the first entry with the same key is removed, then the item
        // is inserted at index 0. Unlocking B in [A, B, C] gives [B, A, C], and unlocking a new D
        // gives [D, A, B, C].
        selectItem.isUnlock = true
        diyData.avatarUnList.let { list ->
            val iter = list.iterator()
            while (iter.hasNext()) {
                val item = iter.next()
                if (item.key == selectItem.key) {
                    iter.remove()
                    break
                }
            }
            list.add(0, selectItem)
        }
    }

    fun unlockBioItem(selectItem: BioListItem) {
        // For bios the unlock flag set is highlighted, and entries are matched by content key.
        selectItem.highlighted = true
        diyData.biosUnList.let { list ->
            val iter = list.iterator()
            while (iter.hasNext()) {
                val item = iter.next()
                if (item.content.key == selectItem.content.key) {
                    iter.remove()
                    break
                }
            }
            list.add(0, selectItem)
        }
    }

    fun unlockHighlightItem(selectItem: HighlightItem) {
        // Same reordering as unlockAvatarItem, applied to the unlocked highlights.
        selectItem.isUnlock = true
        diyData.highUnList.let { list ->
            val iter = list.iterator()
            while (iter.hasNext()) {
                val item = iter.next()
                if (item.key == selectItem.key) {
                    iter.remove()
                    break
                }
            }
            list.add(0, selectItem)
        }
    }

    fun addHighlightChild(item: HighlightItem, childItem: HighlightOptionItem) {
        val childMap = diyData.highUnMap
        // Uses the same "" key for a null item key as getHighlightChildren, so both methods read
        // and write the same entry.
        val children = childMap[item.key ?: ""] as? MutableList ?: mutableListOf()
        val index = children.indexOfFirst {
            it.key == childItem.key
        }
        // A child whose key is already present is not added again.
        if (index < 0) {
            children.add(childItem)
        }
        // Writing the list back stores a newly created list, so the first child added under a key
        // is kept.
        childMap[item.key ?: ""] = children
    }

}
