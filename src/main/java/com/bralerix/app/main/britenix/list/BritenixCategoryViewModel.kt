/*
 * Pages category lists of one type from BritenixRepository into a LiveData list, tracks the lock
 * state of their items, and queues positions that should be filled with feed ads. Call attach
 * first to set the type, key and name that fetches and tracking use. fetchBritenixPageList picks
 * an initial or follow-up load from pageOffset, and wrapperViewData merges each page onto the
 * current list. Item changes write into the nested category lists in place, then assign a new
 * outer list so observers see them. Ad positions wait in a queue and are exposed one at a time
 * through pendingFeedAd until completeFeedAdRequest is called.
 */
package com.bralerix.app.main.britenix.list

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import event.EventMessage
import app.britenix.anim.FeedNabTransition
import britenix.CategoryInfo
import britenix.BritenixType
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.data.source.BritenixRepository
import app.track.ins.ZalleRioTracker
import app.track.ins.FontPageNames
import app.track.ins.getSpecFromIntent
import app.track.ins.unlockListOf
import util.DisplayUtil.dpToPx
import app.util.getScreenHeight
import java.util.LinkedList

class BritenixCategoryViewModel: ViewModel() {

    private val _britenixList = MutableLiveData<List<BritenixListItem>>()
    val britenixList: LiveData<List<BritenixListItem>> = _britenixList

    /**
     * Zero means no page is loaded yet, a positive value is the next offset the repository
     * returned, and -1 means a follow-up page came back empty, so no further loads are made.
     */
    private var pageOffset = 0
    /**
     * Only fetchMore sets and checks this flag; fetchInitial does not use it.
     */
    private var isLoading = false
    private var caegoryName: String? = null
    /**
     * updateItem uses this item's category for any item with the same key.
     */
    var clickItem: BritenixViewItem? = null
    /**
     * Positions waiting for an ad; requestFeedAd adds each position at most once.
     */
    private val pendingFeedAdList = LinkedList<Int>()
    /**
     * The position whose ad is being requested; null means none, which lets the next queued
     * position start.
     */
    private val _pendingFeedAd = MutableLiveData<Int?>()
    val pendingFeedAd: LiveData<Int?> = _pendingFeedAd
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error
    /**
     * Screen height divided by a 65dp row, never below 10; for example, 2340px at 3x density
     * (195px rows) gives 12.
     */
    private val feedAdInterval by lazy {
        val context = AppInstance.getInstance().context
        10.coerceAtLeast(getScreenHeight(context) / dpToPx(65).toInt())
    }
    private var categoryKey: String = ""
    private var britenixType: Int = BritenixType.BRITENIX.value
    /**
     * Sent as the "cnt" extra in tracking params; it is recounted from the repository and lowered
     * by recoverLimitedLock.
     */
    private var unlockedResCount = 0

    /**
     * Starts from the spec carried in the intent, or a new one, and uses the category name for the
     * page name, falling back to the item's type name.
     */
    private fun buildBritenixParams(intent: Intent?, item: BritenixViewItem): TrackSpec {
        val param = intent?.getSpecFromIntent() ?: TrackSpec()
        val title = caegoryName ?: BritenixType.typeNameOf(item.britenixType)
        param.pageName = FontPageNames.coolFontsPageName(title)
        param.type = BritenixType.typeNameOf(item.britenixType)
        param.title = item.title.orEmpty()
        param.key = item.key.orEmpty()
        param.putExtra("cnt", unlockedResCount.toString())
        param.unlockList = item.lock.unlockListOf()
        return param
    }

    fun fetchBritenixPageList() {
        when {
            pageOffset > 0 -> fetchMore()
            pageOffset == 0 -> fetchInitial()
            else -> Unit
        }
    }

    private fun fetchInitial() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = false
            // With no attached key, a default key is chosen from the type, and an unknown type
            // value falls back to BRITENIX.
            if (categoryKey.isEmpty()) {
                val type = BritenixType.fromValue(britenixType) ?: BritenixType.BRITENIX
                val key = when (type) {
                    BritenixType.BRITENIX -> "britenix"
                    BritenixType.TEXT_ART -> "talletor"
                    BritenixType.QUOTE -> "quote"
                }
                val info = CategoryInfo(type, key, "britenix_v2")
                categoryKey = info.key ?: ""
            }
            // first is the next offset, second is the page of categories.
            val result = BritenixRepository.getBritenixCategoryList(categoryKey, britenixType, pageOffset)
            val list = result.second
            _loading.value = false
            // An empty first page sets error and leaves pageOffset at 0, so the next call runs the
            // initial load again.
            if (list.isEmpty()) {
                _error.value = true
            } else {
                pageOffset = result.first
                _britenixList.value = wrapperViewData(list, britenixType)
            }
        }
    }

    private fun fetchMore() {
        // Ignored while a page is in flight or before any initial data exists.
        if (isLoading) return
        val data = _britenixList.value
        if (data.orEmpty().isNotEmpty()) {
            viewModelScope.launch {
                // A LoadingItem footer is appended while the page loads; wrapperViewData removes
                // it when the result arrives.
                val data = _britenixList.value
                if (data != null) {
                    isLoading = true
                    _britenixList.value = data + LoadingItem()
                }
                val result = BritenixRepository.getBritenixCategoryList(categoryKey, britenixType, pageOffset)
                // wrapperViewData still runs on an empty page, so the LoadingItem footer is
                // removed.
                if (result.second.isEmpty()) {
                    pageOffset = -1
                } else {
                    pageOffset = result.first
                }
                _britenixList.value = wrapperViewData(result.second, britenixType)
                isLoading = false
            }
        }
    }

    fun refreshUnlockedResCount() {
        viewModelScope.launch {
            unlockedResCount = BritenixRepository.getUnlockedProfiles(britenixType).size
        }
    }

    /**
     * Keeps the current rows minus LoadingItem, drops categories of other types, and joins a
     * category split across pages: current [A(1,2)] plus page [A(3), B(4)] gives [A(1,2,3), B(4)].
     */
    private fun wrapperViewData(
        categories: List<BritenixCategoryViewItem>,
        britenixType: Int
    ): MutableList<BritenixListItem> {
        val items = _britenixList.value?.filterNot { it is LoadingItem }?.toMutableList()
            ?: mutableListOf()
        val filterList = mutableListOf<BritenixCategoryViewItem>()
        categories.forEach {
            if (it.britenixType == britenixType) {
                filterList.add(it)
            }
        }
        val old = items.lastOrNull()
        val new = filterList.firstOrNull()
        // When the page's first category has the same key as the last row, its items are appended
        // in place to that row's list, and only the page's remaining categories are added.
        if (old is BritenixCategoryViewItem && new != null && old.key == new.key) {
            (old.list as MutableList).addAll(new.list)
            filterList.forEachIndexed { index, category ->
                if (index > 0) {
                    items.add(category)
                }
            }
            filterList.clear()
        }
        items.addAll(filterList)
        return items
    }

    /**
     * Each report method sends an event only when an intent is given.
     */
    fun reportDownloadClick(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val param = buildBritenixParams(it, item)
            ZalleRioTracker.trackZalleRioDownloadClick(param)
        }
    }

    fun reportDeleteClick(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val param = buildBritenixParams(it, item)
            ZalleRioTracker.trackZalleRioDeleteClick(param)
        }
    }

    fun reportConfirmShow(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val param = buildBritenixParams(it, item)
            ZalleRioTracker.trackDeleteConfirmShow(param)
        }
    }

    fun reportConfirmDelete(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val param = buildBritenixParams(it, item)
            ZalleRioTracker.trackDeleteConfirmClick(param)
        }
    }

    /**
     * Sets the type, key and name used by later fetches and tracking params; an empty key makes
     * fetchInitial choose a default.
     */
    fun attach(type: Int, key: String, name: String?) {
        britenixType = type
        categoryKey = key
        caegoryName = name
    }

    fun unlock(item: BritenixViewItem) {
        viewModelScope.launch {
            updateItem(item) {
                it.copy(unlocked = true)
            }
        }
    }

    /**
     * Saves the profile, removes its limited unlock, recounts unlocked items, marks the row
     * locked, then posts BRITENIX_RES_CHANGED with the item's type.
     */
    fun delete(item: BritenixViewItem) {
        viewModelScope.launch {
            BritenixRepository.saveProfile(item.getProfile())
            LimitUnlockManager.removeBritenixUnlock(item)
            unlockedResCount = BritenixRepository.getUnlockedProfiles(britenixType).size
            updateItem(item) {
                it.copy(unlocked = false)
            }
            EventBus.getDefault().post(
                EventMessage(EventMessage.Type.BRITENIX_RES_CHANGED, item.britenixType)
            )
        }
    }

    /**
     * First looks up the category row named by item.category; if none matches, scans every
     * category for the key and takes the category from the row it finds. The hook's result
     * replaces the nested entry.
     */
    private fun updateItem(item: BritenixViewItem, hook: (BritenixViewItem) -> BritenixViewItem) {
        val list = _britenixList.value?.toMutableList() ?: return
        if (clickItem?.key == item.key) {
            item.category = clickItem?.category
        }
        val categoryItemIndex = list.indexOfFirst {
            it is BritenixCategoryViewItem && it.key == item.category
        }
        if (categoryItemIndex >= 0) {
            val categoryItem = list[categoryItemIndex]
            if (categoryItem is BritenixCategoryViewItem) {
                val itemIndex = categoryItem.list.indexOfFirst {
                    it.key == item.key
                }
                if (itemIndex >= 0) {
                    (categoryItem.list as MutableList)[itemIndex] = hook(item)
                    _britenixList.value = list
                }
            }
        } else {
            list.forEach { categoryItem ->
                if (categoryItem is BritenixCategoryViewItem) {
                    val itemIndex = categoryItem.list.indexOfFirst {
                        it.key == item.key
                    }
                    if (itemIndex >= 0) {
                        item.category = categoryItem.list[itemIndex].category
                        (categoryItem.list as MutableList)[itemIndex] = hook(item)
                        _britenixList.value = list
                        // This only ends the current lambda call, so the scan continues and each
                        // category holding the key is updated.
                        return@forEach
                    }
                }
            }
        }
    }

    /**
     * Subscribed users get no ads. A request starts right away only when no position is in flight.
     */
    fun requestFeedAd(position: Int) {
        if (Subscribe2.isSubscribed()) return
        if (!pendingFeedAdList.contains(position)) {
            pendingFeedAdList.offerLast(position)
        }
        if (_pendingFeedAd.value == null && pendingFeedAdList.isNotEmpty()) {
            pollStartFeedAdRequest()
        }
    }

    /**
     * Replaces the row at the position with the cached ad for the type, if there is one. It then
     * always moves to the next queued position, which becomes null when the queue is empty.
     */
    fun completeFeedAdRequest(position: Int, britenixType: Int) {
        val data = _britenixList.value ?: return
        if (position in data.indices) {
            val feedNab = FeedNabTransition.forBritenixType(britenixType)
            feedNab.getCachedAd()?.let { ad ->
                val list = data.toMutableList()
                list[position] = AdListItem(ad)
                _britenixList.value = list
            }
        }
        pollStartFeedAdRequest()
    }

    fun refreshFeedAdList() {
        if (Subscribe2.isSubscribed()) return
    }

    private fun pollStartFeedAdRequest() {
        _pendingFeedAd.value = pendingFeedAdList.pollFirst()
    }

    /**
     * Each unlocked item that LimitUnlockManager now reports as locked is replaced by a locked
     * copy, and the count drops by one per item. The list is posted only if at least one item
     * changed.
     */
    fun recoverLimitedLock() {
        val lockedList = LimitUnlockManager.lockedList
        val list = _britenixList.value?.toMutableList() ?: return
        var changed: BritenixViewItem? = null
        for (categoryItem in list) {
            if (categoryItem is BritenixCategoryViewItem) {
                categoryItem.list.forEachIndexed { index, item ->
                    if (item is BritenixViewItem && item.unlocked && LimitUnlockManager.isLocked(
                            BritenixType.typeNameOf(britenixType),
                            item,
                            lockedList
                        )
                    ) {
                        val copy = item.copyNew().apply {
                            unlocked = false
                        }
                        changed = copy
                        (categoryItem.list as MutableList)[index] = copy
                        unlockedResCount -= 1
                    }
                }
            }
        }
        changed?.let {
            _britenixList.value = list
        }
    }
}
