/*
 * Backs an avatar picker screen: it loads avatars page by page from CallaTixRepository, keeps the
 * selected avatar and its status, saves the selected avatar's image to device storage, and sends
 * tracking events through CallaTixTracker. attach must be called first; it stores the page name,
 * tab and any preselected item, and for the "avatar" tab starts fetchInit. fetchInit and fetchMore
 * both read pages through getItems, which advances the shared offset cursor. status carries the
 * codes the code sets: 0 locked, 1 unlocked, 2 saving, 3 saved, 4 save failed.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callatix.CallaTixTracker
import app.extension.FileUriHelper
import app.track.ins.applyUnlockType
import app.track.ins.withCount
import app.util.Event
import com.quaberia.diy.ins.data.CallaTixAvatarItem
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import save.SaveItemEntry
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallpaper.pack.downloadFile

class CallaTixAvatarViewModel : ViewModel() {

    /**
     * Item to mark as selected once it appears in a loaded page; getItems clears it when it finds
     * a match, and updateSelectItem clears it on a manual pick.
     */
    var initSelectItem: CallaTixAvatarItem? = null
    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    /**
     * Holds only the latest extra page, not the whole list; it is set to an empty list when
     * fetchMore declines to load.
     */
    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _selectItem = MutableLiveData<CallaTixAvatarItem>()
    val selectItem: LiveData<CallaTixAvatarItem> = _selectItem

    private val _downloadClick = MutableLiveData<Event<Boolean>>()
    val downloadClick: LiveData<Event<Boolean>> = _downloadClick

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private var pageName = ""
    private var tab = "avatar"
    private var isAllClick = false

    /**
     * Paging cursor taken from the repository's result; fetchMore treats -1 as the end of the
     * list.
     */
    private var offset = 0
    /**
     * Drops overlapping fetchMore calls while a page is still loading.
     */
    private var loadingMore = false
    fun attach(
        pageName: String,
        selectItem: CallaTixAvatarItem?,
        tab: String
    ) {
        this.pageName = pageName
        this.initSelectItem = selectItem
        this.tab = tab
        // Publishing the preselected item before any list loads lets status be computed right
        // away.
        selectItem?.let {
            _selectItem.value = it
            updateState()
        }
        if (tab == "avatar") {
            fetchInit()
        }
    }

    private fun buildTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = getReportPageName()
            type = "avatar"
            putExtra("tab", tab)
        }
    }

    fun buildRsTrackSpec(avatarItem: CallaTixAvatarItem): TrackSpec{
        return buildTrackSpec().apply {
            key = avatarItem.key
            title = avatarItem.title
        }
    }

    private fun fetchInit(){
        // Does nothing when items are already loaded or a first load is running, so retry only
        // refetches after an empty result.
        if (_items.value != null && _items.value!!.isNotEmpty()) return
        if (_initialLoading.value == true) return
        offset = 0
        _initialLoading.value = true
        viewModelScope.launch {
            // Read before getItems runs, because getItems may set initSelectItem to null when it
            // finds the match.
            val needSelect = initSelectItem == null

            val list = getItems()
            // An empty first page raises error; retry clears the flag and calls fetchInit again.
            if (list.isEmpty()) {
                _error.value = true
            } else {
                // With no preselected item, the first avatar is flagged and becomes the selection.
                if (needSelect) {
                    list.firstOrNull()?.let {
                        it.isSelect = true
                        _selectItem.value = it
                        updateState()
                    }
                }
                _items.value = list
            }
            _initialLoading.value = false
        }
    }


    fun getReportPageName(): String {
        return pageName
    }

    fun fetchMore() {
        // In these cases no request is made and an empty page is emitted instead, including after
        // the cursor has reached -1.
        if (_initialLoading.value == true || offset == -1 || _items.value == null || _items.value!!.isEmpty()) {
            _moreItems.value = listOf()
            return
        }
        if (loadingMore) return
        loadingMore = true
        viewModelScope.launch {
            val list = getItems()
            _moreItems.value = list
            loadingMore = false
        }
    }

    /**
     * The repository returns a pair of next cursor and items; for example, a call at offset 0 that
     * returns (20, page) leaves offset at 20 for the next fetchMore.
     */
    private suspend fun getItems(): List<CallaTixAvatarItem> {
        val data = CallaTixRepository.getAvatarList(offset)
        val list = data.second
        // The preselected key is searched in each page until found, so it can be marked even if it
        // sits on a later page.
        if (initSelectItem != null) {
            val firstOrNull = list.firstOrNull {
                it.key == initSelectItem?.key
            }
            if (firstOrNull != null) {
                firstOrNull.isSelect = true
                initSelectItem = null
            }
        }
        offset = data.first
        return list
    }


    /**
     * Clearing initSelectItem stops later pages from re-marking the old preselection.
     */
    fun updateSelectItem(selectItem: CallaTixAvatarItem) {
        this.initSelectItem = null
        _selectItem.value = selectItem
        updateState()
    }

    private fun updateState() {
        // Without a selection, status keeps its previous value.
        val s = _selectItem.value ?: return
        _status.value = if (isUnlock(s)) 1 else 0
    }

    /**
     * Marks the selection unlocked and sets status 1 in memory; only non-VIP unlocks are stored
     * through the repository.
     */
    fun updateUnlockState(isVip: Boolean){
        val value = _selectItem.value ?: return
        value.isUnlock = true
        _status.value = 1
        if(!isVip){
            CallaTixRepository.unlockAvatarItem(value)
        }
    }

    fun reportRsClick() {
        val selectItem = selectItem.value ?: return
        CallaTixTracker.trackRsClick(buildRsTrackSpec(selectItem))
    }

    fun reportRsDownloadClick(){
        val selectItem = selectItem.value ?: return
        CallaTixTracker.trackDownloadClick(buildRsTrackSpec(selectItem))
    }

    fun isUnlock(): Boolean {
        val avatarItem = _selectItem.value ?: return false
        return isUnlock(avatarItem)
    }

    /**
     * True if any one holds: the item's own flag, an active subscription, or its key in the
     * repository's unlocked list. For example, a locked item whose key is in that list still
     * counts as unlocked.
     */
    fun isUnlock(selectItem: CallaTixAvatarItem): Boolean {
        val unlockedList = CallaTixRepository.getUnlockedAvatars()
        if (selectItem.isUnlock || Subscribe2.isSubscribed() || unlockedList.indexOfFirst {
                it.key == selectItem.key
            } >= 0) {
            return true
        }
        return false
    }

    fun setAllClick(isAllClick: Boolean) {
        this.isAllClick = isAllClick
    }

    fun isAllClick() = isAllClick

    /**
     * Stores the flag and emits it wrapped in a one-shot Event for observers.
     */
    fun onDownloadClick(isAllClick: Boolean) {
        this.isAllClick = isAllClick
        _downloadClick.value = Event(isAllClick)
    }

    fun reportNextClick() {
        val selectItem = selectItem.value ?: return
        CallaTixTracker.trackNextClick(buildRsTrackSpec(selectItem))
    }

    fun reportUnlock(unlockType: String){
        val selectItem = selectItem.value ?: return
        CallaTixTracker.trackUnlock(buildRsTrackSpec(selectItem).applyUnlockType(unlockType))
    }

    fun reportUnlockClick(unlockType: String){
        val selectItem = selectItem.value ?: return
        CallaTixTracker.trackUnlockClick(buildRsTrackSpec(selectItem).applyUnlockType(unlockType))
    }

    fun reportApply(){
        val selectItem = _selectItem.value ?: return
        CallaTixTracker.trackApply(buildRsTrackSpec(selectItem).applyUnlockType().withCount(1))
    }

    fun reportApplyClick(){
        val selectItem = selectItem.value ?: return
        CallaTixTracker.trackApplyClick(buildRsTrackSpec(selectItem).applyUnlockType().withCount(1))
    }

    fun reportPageShow() {
        CallaTixTracker.trackShow(buildTrackSpec())
    }

    fun retry() {
        _error.value = false
        fetchInit()
    }

    /**
     * Status 2 is set by saveItem() while a save is running.
     */
    fun isDownloadIng(): Boolean {
        return _status.value == 2
    }

    fun isDownloadAll() = isAllClick

    /**
     * Runs on the IO dispatcher; returns false when the download yields null, when saving returns
     * null, or when any exception is thrown.
     */
    private suspend fun saveItem(
        context: Context,
        url: String,
        type: Int
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val filename = findFileName(url)
                val file = downloadFile(url, context)
                file ?: return@withContext false
                val saveResult = FileUriHelper.saveFile(file, context, filename, "highlight")
                saveResult != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    private fun findFileName(url: String): String {
        // Takes the text after the last slash, or the whole URL when there is none. For example,
        // "img/b.png" gives "b.png" and "img/abc" gives "avatar.abc".
        val result = url.substring(url.lastIndexOf("/") + 1)
        if (!result.contains(".")) {
            return "avatar.$result"
        }
        return result
    }

    private fun getContext(): Context {
        return AppInstance.getInstance().context
    }

    /**
     * Sets status 2 and progress 0, then on success sets progress 100 and status 3; on a false
     * result or an exception it shows an error toast and sets status 4.
     */
    fun saveItem() {
        val currentItem = _selectItem.value ?: return
        // The entry's type 0 is passed to the private saveItem, which does not read it.
        val saveItemEntry = SaveItemEntry(0, currentItem.url)
        _status.value = 2
        viewModelScope.launch {
            try {
                updateDownloadProgress(0)
                val result = saveItem(getContext(), saveItemEntry.url, saveItemEntry.type)
                if (result) {
                    updateDownloadProgress(100)
                    // isDownloadAll() and isAllClick() both return the same flag, so in
                    // download-all mode neither the success toast nor reportApply happens.
                    if (!isDownloadAll()) {
                        Toast.makeText(
                            AppInstance.getInstance().context,
                            R.string.highlight_detail_success_save_to_photo,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    _status.value = 3
                    if (!isAllClick()) {
                        reportApply()
                    }
                } else {
                    Toast.makeText(
                        AppInstance.getInstance().context,
                        R.string.error_custom_theme_save,
                        Toast.LENGTH_SHORT
                    ).show()
                    _status.value = 4
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    AppInstance.getInstance().context,
                    R.string.error_custom_theme_save,
                    Toast.LENGTH_SHORT
                ).show()
                _status.value = 4
            }

        }
    }

    private fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }
}
