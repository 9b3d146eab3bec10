/*
 * A ViewModel that pages items from BritenixRepository into a LiveData list, inserts ad slots
 * between them and tracks which items are unlocked. attach sets the type, category key and name;
 * fetchBritenixPageList then loads the first page or the next one, and wrapperViewData merges each
 * page into the current list. Ad slots are filled one at a time: requestFeedAd queues a position,
 * pendingFeedAd exposes the head of the queue, and completeFeedAdRequest fills that slot and moves
 * on. Unlock and delete rewrite single items through updateItem, and the report functions send a
 * TrackSpec built from the launching Intent.
 */
package com.bralerix.app.main.britenix.list

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britenix.anim.FeedNabTransition
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2 as Subscribe
import com.bralerix.application.AppInstance
import event.EventMessage
import kotlinx.coroutines.launch
import britenix.BritenixType as KaomojiType
import org.greenrobot.eventbus.EventBus
import app.data.source.BritenixRepository
import app.track.ins.ZalleRioTracker
import app.track.ins.FontPageNames
import app.track.ins.getSpecFromIntent
import app.track.ins.unlockListOf
import util.DisplayUtil.dpToPx
import app.util.getScreenHeight
import java.util.LinkedList

class BritenixListViewModel : ViewModel() {


    private val _britenixList = MutableLiveData<List<BritenixListItem>>()
    val britenixList: LiveData<List<BritenixListItem>> = _britenixList

    /**
     * FIFO of list positions waiting for an ad; only its head is published through _pendingFeedAd,
     * and requestFeedAd never queues the same position twice.
     */
    private val pendingFeedAdList = LinkedList<Int>()
    private val _pendingFeedAd = MutableLiveData<Int>()
    val pendingFeedAd: LiveData<Int> = _pendingFeedAd

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Number of 65dp rows that fit the screen height, never below 10; for example 2400px over
     * 195px gives 12, while 1200px gives 6 and is raised to 10. It is computed once, on first use.
     */
    private val feedAdInterval by lazy {
        val context = AppInstance.getInstance().context
        val itemHeight = dpToPx(65)
        val heightRange = getScreenHeight(context) / itemHeight.toInt()
        10.coerceAtLeast(heightRange)
    }

    /**
     * Count of items received so far; it is the offset for the next request and decides whether
     * the next fetch is the initial one or a further page.
     */
    private var pageOffset: Int = 0
    private var isLoading = false
    /**
     * An empty key makes fetchInitial look the category up from the repository before loading.
     */
    private var categoryKey: String = ""
    private var caegoryName: String? = null

    internal var britenixType = KaomojiType.BRITENIX.value
    internal var unlockedResCount = 0

    /**
     * Must run before fetching, because fetchInitial and fetchMore read britenixType and
     * categoryKey.
     */
    fun attach(britenixType: Int, key: String, name: String?) {
        this.britenixType = britenixType
        categoryKey = key
        this.caegoryName = name
    }

    /**
     * Puts the cached ad into the slot only when the position is in range and an ad is cached. It
     * then polls the queue in either case so one empty slot does not hold up the rest, though it
     * returns early without polling when there is no list yet.
     */
    fun completeFeedAdRequest(position: Int, britenixType: Int) {
        val currentList = _britenixList.value ?: return
        if (position in currentList.indices) {
            val ad = FeedNabTransition.forBritenixType(britenixType).getCachedAd()
            if (ad != null) {
                _britenixList.value = currentList.toMutableList().also {
                    it[position] = AdListItem(ad)
                }
            }
        }
        pollStartFeedAdRequest()
    }

    /**
     * The unlocked count is reread only after the unlock is removed, so it already leaves out the
     * deleted item when the row is marked locked and the change event is posted.
     */
    fun delete(item: BritenixViewItem) {
        viewModelScope.launch {
            //更新kaomojiRes的数据
            item.getProfile().let { BritenixRepository.saveProfile(it) }
            LimitUnlockManager.removeBritenixUnlock(item)
            unlockedResCount = BritenixRepository.getUnlockedProfiles(britenixType).size
            updateItem(item) {
                it.copy(unlocked = false)
            }
            (EventBus.getDefault()).post(
                EventMessage(
                    EventMessage.Type.BRITENIX_RES_CHANGED,
                    item.britenixType
                )
            )
        }
    }

    fun fetchBritenixPageList() {
        if (pageOffset > 0) {
            fetchMore()
        } else {
            fetchInitial()
        }
    }

    /**
     * Runs synchronously and re-locks any unlocked item that LimitUnlockManager now reports as
     * locked, lowering unlockedResCount once per item. A new list is posted only if something
     * changed, so observers are not woken for nothing.
     */
    fun recoverLimitedLock() {
        val lockedList = LimitUnlockManager.lockedList
        val currentList = _britenixList.value ?: return

        val newList = currentList.toMutableList()
        var isModified = false
        newList.forEachIndexed { index, item ->
            if (item is BritenixViewItem) {
                if (item.unlocked && LimitUnlockManager.isLocked(KaomojiType.typeNameOf(britenixType), item, lockedList)) {
                    newList[index] = item.copyNew().apply { unlocked = false }
                    isModified = true
                    unlockedResCount--
                }
            }
        }
        if (isModified) {
            _britenixList.value = newList
        }

    }

    fun refreshUnlockedResCount() {
        viewModelScope.launch {
            unlockedResCount = BritenixRepository.getUnlockedProfiles(britenixType).size
        }
    }

    /**
     * For subscribers, every ad slot is emptied rather than removed, so positions of the other
     * items stay the same.
     */
    fun refreshFeedAdList() {
        if (Subscribe.isSubscribed()) {
            val currentList: MutableList<BritenixListItem> = _britenixList.value?.toMutableList() ?: mutableListOf()
            val newList = currentList.map { item ->
                if (item is AdListItem) AdListItem(null) else item
            }
            _britenixList.value = newList
        }
    }

    fun reportConfirmDelete(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val britenixParams = buildBritenixParams(it, item)
            ZalleRioTracker.trackDeleteConfirmClick(britenixParams)
        }
    }

    fun reportConfirmShow(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val britenixParams = buildBritenixParams(it, item)
            ZalleRioTracker.trackDeleteConfirmShow(britenixParams)
        }
    }

    fun reportDeleteClick(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val britenixParams = buildBritenixParams(it, item)
            ZalleRioTracker.trackZalleRioDeleteClick(britenixParams)
        }
    }

    fun reportDownloadClick(intent: Intent?, item: BritenixViewItem) {
        intent?.let {
            val britenixParams = buildBritenixParams(it, item)
            ZalleRioTracker.trackZalleRioDownloadClick(britenixParams)
        }
    }

    /**
     * Does nothing for subscribers. A new request starts only when no position is currently
     * exposed; otherwise the position waits until completeFeedAdRequest polls it.
     */
    fun requestFeedAd(position: Int) {
        if (Subscribe.isSubscribed()) return
        if (!pendingFeedAdList.contains(position)) {
            pendingFeedAdList.offerLast(position)
        }
        if (_pendingFeedAd.value == null && pendingFeedAdList.isNotEmpty()) {
            pollStartFeedAdRequest()
        }
    }

    fun unlock(item: BritenixViewItem) {
        viewModelScope.launch {
            updateItem(item) {
                it.copy(unlocked = true)
            }
        }
    }

    /**
     * Starts from the Intent's spec or a fresh TrackSpec. The page name uses the category name
     * when set, else the item's type name, and "cnt" holds unlockedResCount as it stands at call
     * time.
     */
    private fun buildBritenixParams(
        intent: Intent?,
        item: BritenixViewItem,
    ): TrackSpec {
        val britenixParams =
            intent?.getSpecFromIntent() ?: TrackSpec()   // 给个默认值，彻底不空
        britenixParams.pageName =
            FontPageNames.coolFontsPageName(
                caegoryName ?: KaomojiType.typeNameOf(item.britenixType)
            )
        britenixParams.type = KaomojiType.typeNameOf(item.britenixType)
        britenixParams.title = item.title ?: ""
        britenixParams.key = item.key ?: ""
        britenixParams.putExtra("cnt", unlockedResCount.toString())
        britenixParams.unlockList = item.lock.unlockListOf()
        return britenixParams
    }

    /**
     * A LoadingItem is appended only if a list already exists. wrapperViewData strips it again
     * when the page arrives, and pageOffset grows by the number of items received.
     */
    private fun fetchMore() {
        if (isLoading) return
        viewModelScope.launch {
            _britenixList.value?.let { current ->
                isLoading = true
                _britenixList.apply {
                    value = (value.orEmpty() + LoadingItem())
                }
            }
            val list =
                BritenixRepository.getOnlineBritenixList(categoryKey, britenixType, pageOffset)
            pageOffset += list.size
            _britenixList.value = wrapperViewData(list, britenixType)
            isLoading = false
        }
    }

    /**
     * An empty first page sets the error flag and leaves pageOffset at 0, so the next
     * fetchBritenixPageList call retries the initial load.
     */
    private fun fetchInitial() {
        viewModelScope.launch {

            _loading.value = true
            _error.value = false
            if (categoryKey.isEmpty()) {
                val type = KaomojiType.fromValue(britenixType) ?: KaomojiType.BRITENIX
                categoryKey = BritenixRepository.getOnlineBritenixCategory(
                    type, when (type) {
                        KaomojiType.BRITENIX -> "britenix"
                        KaomojiType.TEXT_ART -> "talletor"
                        KaomojiType.QUOTE -> "quote"
                    }
                ).key.orEmpty()
            }

            val list =
                BritenixRepository.getOnlineBritenixList(categoryKey, britenixType, pageOffset)
            _loading.value = false
            if (list.isEmpty()) {
                _error.value = true
            } else {
                pageOffset += list.size
                _britenixList.value = wrapperViewData(list, britenixType)
            }
        }
    }

    /**
     * pollFirst returns null on an empty queue, which clears pendingFeedAd and lets the next
     * requestFeedAd start a new request.
     */
    private fun pollStartFeedAdRequest() {
        _pendingFeedAd.value = pendingFeedAdList.pollFirst()
    }

    /**
     * Matches the first view item with the same key and applies update to the passed item, not to
     * the one stored in the list. Nothing happens when the list is null or the key is not found.
     */
    internal fun updateItem(item: BritenixViewItem, update: (BritenixViewItem) -> BritenixViewItem) {
        val currentList = _britenixList.value ?: return
        val newList = currentList.toMutableList()
        val index = newList.indexOfFirst { it is BritenixViewItem && it.key == item.key }
        if (index >= 0) {
            val newItem = update(item)
            newList[index] = newItem
            _britenixList.value = newList
        }
    }

    /**
     * Rebuilds the list as the current items without LoadingItem, plus the new items of this type,
     * with an AdListItem before every index where (index - adItemInitPos) % feedAdInterval is 0
     * and index is below list.size - 1. Ads hold the cached ad, or null for subscribers.
     */
    private fun wrapperViewData(
        list: List<BritenixViewItem>,
        britenixType: Int,
    ): List<BritenixListItem> {
        val current = (_britenixList.value?.filterNot {
            it is LoadingItem
        }?.toMutableList()
            ?: mutableListOf())
        // TEXT_ART lists get their first ad after 3 items, other types after 4.
        val startPos = if (britenixType == KaomojiType.TEXT_ART.value) 3 else 4
        val lastAdIndex = current.indexOfLast { it is AdListItem }
        // With a previous ad, the offset continues its spacing. For interval 10, 25 current items
        // and the last ad at index 20, the result is 10 - 5 = 5, giving ads before new items 5 and
        // 15. With no ad yet and an empty list, the offset is startPos, so for example 4 gives ads
        // before items 4 and 14.
        val adItemInitPos = if (lastAdIndex >= 0) {
            feedAdInterval - (current.size - lastAdIndex)
        } else {
            startPos - current.size
        }
        list.filter { it.britenixType == britenixType }.forEachIndexed { index, item ->
            if ((index - adItemInitPos) % feedAdInterval == 0 && index < list.size - 1) {
                val ad =
                    if (Subscribe.isSubscribed()) null else FeedNabTransition.forBritenixType(britenixType)
                        .getCachedAd()
                current.add(AdListItem(ad))
            }
            current.add(item)
        }
        return current
    }
}
