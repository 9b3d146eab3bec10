/*
 * A view model for a detail feed of styled-font resources: it fetches pages of resources, wraps
 * each in a ZalleRioFeedItem with an action status and preview letters, and publishes them, the
 * selection, download progress and one-shot signals through LiveData. attach, when called before
 * loadInit, seeds the entry resource, a cached list, the category key, the page offset and the mix
 * flag. loadInit then builds the first page either from that cache or from the remote source, and
 * loadMore keeps appending pages until offset becomes -1. The current selection in _selectItem,
 * falling back to zalleRioResource, drives the simulated download, applying and every tracking
 * report.
 */
package com.bralerix.zallerio.ui.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioFeedItem
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.lock
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import com.bralerix.modularization.ZalleRio
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.ResType
import app.track.ins.RewardType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.zalleRioUnlockList
import app.track.ins.getSpecOrNew
import mix.ui.MixResourceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics.EventTracker
import app.util.Event
import fonts.FontEventHub
import app.data.source.DataSetRemoteDataSource
import app.data.source.BritenixRepository
import zallerio.preview.ZalleRioPreviewLetter
import ug.ActionStatus
import app.extension.getSource
import kotlin.jvm.Volatile
import kotlin.random.Random

class ZalleRioContentFeedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Progress in percent from 0 to 100, written only by downloadZalleRio.
     */
    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    /**
     * Emits after applyCurrentZalleRio has handed the current resource to ZalleRioManager.
     */
    private val _zalleRioApplied = MutableLiveData<Event<Unit>>()
    val zalleRioApplied: LiveData<Event<Unit>> = _zalleRioApplied

    /**
     * Emits when the subscription check finds the user subscribed although isVip still holds the
     * earlier non-subscribed snapshot.
     */
    private val _vipStatus = MutableLiveData<Event<Unit>>()
    val vipStatus: LiveData<Event<Unit>> = _vipStatus

    /**
     * Carries true from updateStatusIfLimitLocked and false from updateStatusIfLimitOverTime,
     * which emits only for non-VIP users.
     */
    private val _limitStatus = MutableLiveData<Event<Boolean>>()
    val limitStatus: LiveData<Event<Boolean>> = _limitStatus

    /**
     * While true, a second loadInit and any loadMore return at once.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Set to true when no category key can be found or when the first remote page comes back
     * empty.
     */
    private val _error = MutableLiveData<Boolean>()
    val error = _error

    /**
     * Holds the first page only; later pages go to moreItems so observers can append them.
     */
    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    /**
     * Typed as Any, but download, preview text and reporting act only when the value is a
     * ZalleRioFeedItem.
     */
    private val _selectItem = MutableLiveData<Any>()
    val selectItem: LiveData<Any> = _selectItem

    /**
     * Last quote click as item plus text, read back by getTryoutPreviewText.
     */
    private val _clickQuoteItem = MutableLiveData<Pair<Any, String>>()

    private val _downloadItem = MutableLiveData<Any>()
    val downloadItem: LiveData<Any> = _downloadItem

    private val _moreItems = MutableLiveData<List<Any>>()
    val moreItems: LiveData<List<Any>> = _moreItems

    /**
     * Filled on each loadInit and copied onto every feed item by setTalletorList, including later
     * pages.
     */
    private val _talletorItems = MutableLiveData<List<BritenixContent>>()

    /**
     * Subscription state taken when the view model is created; updateStatusIfSubscribed compares
     * it with the current state but never updates it.
     */
    @Volatile
    var isVip = Subscribe2.isSubscribed()

    // cacheList不为空时，需要把coolFontResource添加到cacheList的头部或者自动选中
    var zalleRioResource: ZalleRioResouce? = null
    /**
     * Set by attach; when non-empty, loadInit builds the first page from it instead of fetching.
     */
    private var cacheList: List<ZalleRioResouce>? = null
    /**
     * Stays empty until attach or loadInit fills it; if it is still empty after the lookup,
     * loading ends in error.
     */
    private var categoryKey = ""
    /**
     * Offset of the next page to fetch; -1 means paging has ended and loadMore does nothing.
     */
    var offset = 0
    private var loadingMore = false
    /**
     * Position of the selected item within the first page.
     */
    var selectPos = 0
    var isMix = false

    /**
     * Uses postValue because getItems and getCacheItems call this from the Default dispatcher.
     */
    fun updateSelectItem(item: Any) {
        _selectItem.postValue(item)
    }

    fun updateStatusIfLimitLocked() {
        _limitStatus.value = Event(true)
    }

    fun updateStatusIfLimitOverTime() {
        if (!isVip) {
            _limitStatus.value = Event(false)
        }
    }

    fun updateStatusIfSubscribed() {
        if (!isVip && Subscribe2.isSubscribed()) {
            _vipStatus.value = Event(Unit)
        }
    }

    /**
     * Loads the first page once at a time; _loading blocks repeat calls until the coroutine
     * finishes.
     */
    fun loadInit() {
        if (_loading.value == true) return
        _loading.value = true
        _error.value = false
        viewModelScope.launch {
            // Mix mode uses a fixed key, otherwise the first category returned for this resource
            // type is used.
            if (categoryKey.isEmpty()) {
                if (isMix) {
                    categoryKey = "mix_coolfonts"
                } else {
                    val categories = DataSetRemoteDataSource.getCategories(
                        "zalleRio",
                        "fonts"
                    )
                    categoryKey = categories.firstOrNull()?.key ?: ""
                }
            }
            if (categoryKey.isEmpty()) {
                _loading.value = false
                _error.value = true
                return@launch
            }

            val temp = cacheList
            if (!temp.isNullOrEmpty()) {
                // 缓存
                val items = async {
                    getCacheItems()
                }
                // Both async blocks run concurrently in viewModelScope, so the talletor list and
                // the feed page load in parallel.
                val talletorItems = async {
                    getTalletorList()
                }
                // Talletor must be stored before setTalletorList, which reads _talletorItems.value.
                _talletorItems.value = talletorItems.await()
                val realItems = items.await()
                setTalletorList(realItems)
                _items.value = realItems
                _loading.value = false
                _error.value = false
                return@launch
            }

            // A load without a cache restarts paging from 0.
            offset = 0
            val items = async {
                getItems(true)
            }
            val talletorItems = async {
                getTalletorList()
            }
            _talletorItems.value = talletorItems.await()
            val realItems = items.await()
            setTalletorList(realItems)
            // An empty first page counts as an error, so the screen shows retry instead of an
            // empty list.
            if (realItems.isEmpty()) {
                _loading.value = false
                _error.value = true
            } else {
                _items.value = realItems
                _loading.value = false
                _error.value = false
            }
        }
    }

    private suspend fun getTalletorList(): List<BritenixContent> {
        return BritenixRepository.getZalleRioDetailBritenixList()
    }

    /**
     * Skips while the first load runs, while another page is loading, or after paging ended; an
     * empty page is not posted, and loadingMore is cleared either way.
     */
    fun loadMore() {
        if (_loading.value == true) return
        if (loadingMore) return
        if (offset == -1) return
        loadingMore = true
        viewModelScope.launch {
            val list = getItems()
            setTalletorList(list)
            if (list.isNotEmpty()) {
                _moreItems.value = list
            }
            loadingMore = false
        }
    }

    fun retry() {
        loadInit()
    }

    fun unlockZalleRio() {
        downloadZalleRio()
    }

    /**
     * With TYPE_SELECT the selected feed item's resource wins, falling back to the entry resource;
     * TYPE_ORIGIN always reports the entry resource.
     */
    fun getReportResource(type: Int = TYPE_SELECT): ZalleRioResouce? {
        return if (type == TYPE_SELECT) {
            val selectItem = _selectItem.value as? ZalleRioFeedItem
            if (selectItem != null) {
                selectItem.resource ?: zalleRioResource
            } else {
                zalleRioResource
            }
        } else {
            zalleRioResource
        }
    }

    /**
     * Fetches the page at offset and advances offset; missing non-mix data or any empty page sets
     * it to -1, and the feed items are then built on the Default dispatcher.
     */
    private suspend fun getItems(isInit: Boolean = false): List<ZalleRioFeedItem> {
        val list: List<ZalleRioResourceItem>
        if (!isMix) {
            val zalleRioData = DataSetRemoteDataSource.getZalleRioData(categoryKey, offset)
            offset = zalleRioData?.offset ?: -1
            list = zalleRioData.toZalleRioResourceItemList()
        } else {
            val mixResource = MixResourceRepository.getMixResource(categoryKey, offset)
            val items = mixResource.items
            offset = mixResource.offset
            list = items.filterIsInstance<ZalleRioResourceItem>()
        }
        if (list.isEmpty()) {
            offset = -1
        }
        // 缓存解锁数据
        val unlockedCoolFonts = LimitUnlockManager.getUnlockedCoolFonts()
        return withContext(Dispatchers.Default) {
            val realList = mutableListOf<ZalleRioFeedItem>()
            for (resource in list) {
                // isAdded is set before getZalleRioStatus because the status reads it.
                resource.resource.isAdded = unlockedCoolFonts.contains(resource.resource)
                val itemStatus = getZalleRioStatus(resource.resource)
                realList.add(ZalleRioFeedItem(resource.resource, itemStatus, getZalleRioContents(resource.resource)))
            }
            // For example, if the entry resource is at index 3 of the first page, selectPos
            // becomes 3; if a later page contains it, it is dropped there because the first page
            // already holds it.
            zalleRioResource?.let {
                var cur = -1
                for (i in realList.indices) {
                    if (realList[i].resource == it) {
                        cur = i
                        break
                    }
                }
                if (cur >= 0) {
                    if (isInit) {
                        selectPos = cur
                        updateSelectItem(realList[selectPos])
                    } else {
                        // 避免重复添加
                        realList.removeAt(cur)
                    }
                } else if (isInit) {
                    // 列表未找到，默认加到第一位
                    it.isAdded = unlockedCoolFonts.contains(it)
                    val itemStatus = getZalleRioStatus(it)
                    realList.add(0, ZalleRioFeedItem(it, itemStatus, getZalleRioContents(it)))
                    selectPos = 0
                    updateSelectItem(realList[selectPos])
                }
            }
            realList
        }
    }

    /**
     * Unlike getItems, this does no paging, and the entry resource is always either selected in
     * place or inserted at the front and selected.
     */
    private suspend fun getCacheItems(): List<ZalleRioFeedItem> {
        val list = cacheList ?: mutableListOf<ZalleRioResouce>()
        val unlockedCoolFonts = LimitUnlockManager.getUnlockedCoolFonts()
        return withContext(Dispatchers.Default) {
            val realList = mutableListOf<ZalleRioFeedItem>()
            for (resource in list) {
                resource.isAdded = unlockedCoolFonts.contains(resource)
                val itemStatus = getZalleRioStatus(resource)
                realList.add(ZalleRioFeedItem(resource, itemStatus, getZalleRioContents(resource)))
            }
            zalleRioResource?.let {
                var cur = -1
                for (i in realList.indices) {
                    if (realList[i].resource == it) {
                        cur = i
                        break
                    }
                }
                if (cur >= 0) {
                    selectPos = cur
                    updateSelectItem(realList[selectPos])
                } else {
                    // 列表未找到，默认加到第一位
                    it.isAdded = unlockedCoolFonts.contains(it)
                    val itemStatus = getZalleRioStatus(it)
                    realList.add(0, ZalleRioFeedItem(it, itemStatus, getZalleRioContents(it)))
                    selectPos = 0
                    updateSelectItem(realList[selectPos])
                }
            }
            realList
        }
    }

    /**
     * Builds one preview letter per letter string, then a final preview of the localized sample
     * text, passing 4 as the second argument.
     */
    private fun getZalleRioContents(resource: ZalleRioResouce): List<Item> {
        val list = getZalleRioLetters(resource)
        val ret = mutableListOf<Item>()
        for (text in list) {
            ret.add(
                ZalleRioPreviewLetter(
                    ZalleRio.getInstance().getZalleRioString(text, resource)
                )
            )
        }
        ret.add(
            ZalleRioPreviewLetter(
                ZalleRio.getInstance().getZalleRioString(
                    AppInstance.getInstance().context.getString(R.string.zallerio_preview_zallerio),
                    resource
                ),
                4
            )
        )
        return ret
    }

    /**
     * Uppercase-only and lowercase-only resources get their single alphabet; any other combination
     * pairs letters by index, so "A" and "a" become "Aa", which needs the lowercase list to be at
     * least as long as the uppercase one.
     */
    private fun getZalleRioLetters(resource: ZalleRioResouce): List<String> {
        if (resource.isSupportUpperCase && !resource.isSupportLowCase) {
            return FontEventHub.getUpperCaseLetters().toMutableList()
        } else if (!resource.isSupportUpperCase && resource.isSupportLowCase) {
            return FontEventHub.getLowerCaseLetters().toMutableList()
        } else {
            val list = FontEventHub.getUpperCaseLetters().toMutableList()
            list.forEachIndexed { index, s ->
                list[index] =
                    FontEventHub.getUpperCaseLetters()[index] + FontEventHub.getLowerCaseLetters()[index]
            }
            return list
        }
    }

    /**
     * Returns the clicked quote text only when the clicked item and the selected item wrap the
     * same resource, otherwise null.
     */
    fun getTryoutPreviewText(): String? {
        val selectItem = _selectItem.value
        val clickQuoteItemPair = _clickQuoteItem.value
        if (clickQuoteItemPair?.first is ZalleRioFeedItem && selectItem is ZalleRioFeedItem) {
            if ((clickQuoteItemPair.first as? ZalleRioFeedItem)?.resource == (selectItem as? ZalleRioFeedItem)?.resource) {
                return clickQuoteItemPair.second
            }
        }
        return null
    }


    fun downloadZalleRio() {
        // Only a ZalleRioFeedItem selection can be downloaded; anything else returns without
        // changes.
        val selectItem = _selectItem.value as? ZalleRioFeedItem ?: return
        viewModelScope.launch {
            // 模拟下载
            selectItem.status = ActionStatus.DOWNLOADING
            _downloadItem.value = selectItem
            var loadPos = 0
            // Each 600 ms step picks a random value between the last one and 33 more, so progress
            // stays at most 99 before jumping to 100, for example 0, 21, 47, 70 and then 100.
            for (i in 0 until 3) {
                delay(600)
                loadPos = (loadPos..loadPos + 33).random(Random)
                _downloadingProgress.value = loadPos
            }
            _downloadingProgress.value = 100
            selectItem.resource.isAdded = true
            ZalleRioManager.getInstance().addZalleRio(selectItem.resource)
            selectItem.status = ActionStatus.APPLY
            _downloadItem.value = selectItem
            // A VIP resource downloaded during an active ad timer by a non-subscriber is recorded
            // as a limited-time unlock.
            if (LimitUnlockManager.isWatchAdTimer() && selectItem.resource.isVip && !isVip) {
                LimitUnlockManager.addZalleRioUnlock(
                    selectItem.resource,
                    ResType.COOL_FONT.typeName
                )
            }
        }
    }

    /**
     * Uses the selection-based resource, so nothing happens when neither a selected item nor an
     * entry resource exists.
     */
    fun applyCurrentZalleRio() {
        val currentZalleRio = getReportResource() ?: return
        ZalleRioManager.getInstance().applyZalleRio(getApplication<Application>(), currentZalleRio)
        _zalleRioApplied.value = Event(Unit)
    }

    fun updateClickQuiteItem(item: Any, text: String) {
        _clickQuoteItem.value = item to text
    }

    /**
     * Type selectors for getReportResource: TYPE_ORIGIN reports the entry resource, TYPE_SELECT
     * the current selection.
     */
    val TYPE_ORIGIN = 0
    val TYPE_SELECT = 1

    /**
     * Checks run in order: matching preview with the manager's selected resource gives APPLIED, an
     * added flag gives APPLY, an unlocked entry gives APPLY and sets the flag, and a VIP resource
     * for a non-subscriber with no ad timer gives LOCKED; for example, a VIP resource for a free
     * user while the timer runs gets ADD.
     */
    private fun getZalleRioStatus(resource: ZalleRioResouce): ActionStatus {
        val cool = ZalleRioManager.getInstance().getSelectedResource()
        return if (resource.mPreview == cool?.mPreview) {
            ActionStatus.APPLIED
        } else if (resource.isAdded) {
            ActionStatus.APPLY
        } else if (LimitUnlockManager.getUnlockedCoolFonts().contains(resource)) {
            resource.isAdded = true
            ActionStatus.APPLY
        } else if (resource.isVip && !isVip && !LimitUnlockManager.isWatchAdTimer()) {
            ActionStatus.LOCKED
        } else {
            ActionStatus.ADD
        }
    }

    fun refreshZalleRioStatus() {
        if (zalleRioResource == null) return
        viewModelScope.launch {
        }
    }

    /**
     * Must be called before loadInit to take effect; a null categoryKey keeps the current key.
     */
    fun attach(
        resource: ZalleRioResouce,
        list: List<ZalleRioResouce>,
        categoryKey: String?,
        offset: Int,
        isMix: Boolean
    ) {
        this.zalleRioResource = resource
        this.cacheList = list
        this.offset = offset
        this.isMix = isMix
        if (categoryKey != null) {
            this.categoryKey = categoryKey
        }
    }

    /**
     * Without a report resource, the spec carries only page name and type; otherwise title, key,
     * unlock list, and "0" for target and tp are filled in too.
     */
    fun buildTrackSpec(intent: Intent?, type: Int = TYPE_SELECT): TrackSpec {
        val spec = intent.getSpecOrNew()
        spec.pageName = intent?.getSource() ?: ""
        spec.type = ResType.COOL_FONT.typeName
        val item = getReportResource(type)
        item ?: return spec
        spec.title = item.preview
        spec.key = item.id
        spec.unlockList = item.zalleRioUnlockList()
        spec.target = "0"
        spec.setTp("0")
        return spec
    }

    /**
     * Lock details are added only for VIP resources that are already added, using the
     * limited-unlock state of the entry resource.
     */
    fun reportShow(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent, type = TYPE_ORIGIN)
        val item = getReportResource(TYPE_ORIGIN)
        item?.let {
            if (it.isVip && it.isAdded) {
                spec.applyLockUnlock(
                    it.lock(),
                    isLimitLocked = LimitUnlockManager.isZalleRioUnlocked(it)
                )
            }
        }
        ThemePackTrack.trackRsDetailShow(intent, spec)
    }

    /**
     * Unlike the other click reports, this one reports the entry resource, not the selection.
     */
    fun reportResShareClick(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent, type = TYPE_ORIGIN)
        spec.applyLockUnlock(
            getReportResource(TYPE_ORIGIN).lock(),
            isLimitLock(TYPE_ORIGIN)
        )
        ThemePackTrack.trackRsDetailShareClick(intent, spec)
    }

    fun reportResLetterClick(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent)
        spec.applyLockUnlock(getReportResource().lock(), isLimitLock())
        ThemePackTrack.trackRsDetailLetterClick(intent, spec)
    }

    fun reportApplyClick(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent)
        spec.applyLockUnlock(getReportResource().lock(), isLimitLock())
        ThemePackTrack.trackRsDetailApplyClick(intent, spec)
    }

    fun reportApplied(intent: Intent?) {
        if (intent != null) {
            val spec = buildTrackSpec(intent)
            spec.applyLockUnlock(getReportResource().lock(), isLimitLock())
            ThemePackTrack.trackRsDetailApply(intent, spec)
        }
        EventTracker.trackCfApply()
    }

    fun reportUnlocked(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent)
        spec.applyLockUnlock(getReportResource().lock(), isLimitLock())
        ThemePackTrack.trackRsDetailUnlock(intent, spec)
    }

    /**
     * Reports only when the selection's lock counts as free or subscribed, and then without a
     * limit-lock flag.
     */
    fun reportUnlockedForFree(intent: Intent?) {
        val lock = getReportResource().lock()
        intent ?: return
        if (ThemePackTrack.isFreeOrSubscribed(lock)) {
            val spec = buildTrackSpec(intent)
            spec.applyLockUnlock(lock)
            ThemePackTrack.trackRsDetailUnlock(intent, spec)
        }
    }

    /**
     * A limit-lock state marks the unlock click with the CA reward type.
     */
    fun reportUnlockClick(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent)
        if (isLimitLock()) {
            spec.unlockType = RewardType.CA.typeName
        }
        ThemePackTrack.trackRsDetailUnlockClick(intent, spec)
    }

    /**
     * True when the resource is neither free nor covered by subscription and the ad timer is
     * running.
     */
    private fun isLimitLock(type: Int = TYPE_SELECT): Boolean {
        return !ThemePackTrack.isFreeOrSubscribed(getReportResource(type).lock()) &&
            LimitUnlockManager.isWatchAdTimer()
    }

    /**
     * Every item gets the same list instance; map is used only for its side effect of assigning
     * it.
     */
    private fun setTalletorList(realList: List<ZalleRioFeedItem>) {
        // Does nothing until the talletor list has loaded.
        _talletorItems.value?.let { talletorList ->
            realList.map {
                it.talletorList = talletorList
            }
        }
    }
}
