/*
 * Loads pages of highlight items from CallaTixRepository and keeps one item selected, together
 * with the option items built from its icon configs. It works out lock state for each option and
 * for the whole item, saves icons to device storage and sends tracking events through
 * CallaTixTracker. attach sets the page name and an optional first selection, then fetchInit loads
 * the first page. Each change of selection or unlock reruns updateChildItems, updateStatus and
 * refreshCountData in that order, because the later two read what the first one publishes. Shared
 * state includes the selection, its children, the numeric status codes, the paging offset and
 * initSelectItem, which getItems clears once it finds that item.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import config.AppConfig
import app.callatix.CallaTixTracker
import wallpaper.pack.downloadFile
import app.util.Event
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.extension.FileUriHelper
import save.SaveItemEntry
import app.track.ins.applyUnlockType
import app.track.ins.withCount
import ranges.RangeUtil

class CallaTixHighlightViewModel : ViewModel() {
    
    // 标记是否在保存页面点击"保存全部"
    var isAllSavePage: Boolean = false
    
    // 标记是否单个保存
    var isSingleSave: Boolean = false
    
    val TAG = "CallaTixHighlightViewModel"
    
    // 列表数据
    private val _items = MutableLiveData<List<Item>?>()
    val items: LiveData<List<Item>?> = _items
    
    private val _moreItems = MutableLiveData<List<Item>?>()
    val moreItems: LiveData<List<Item>?> = _moreItems
    
    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading
    
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error
    
    // 高亮选择
    private val _selectItem = MutableLiveData<HighlightItem?>()
    val selectItem: LiveData<HighlightItem?> = _selectItem
    
    private val _selectChildItems = MutableLiveData<List<HighlightOptionItem>>()
    val selectChildItems: LiveData<List<HighlightOptionItem>> = _selectChildItems
    
    private val _waitUnlockItem = MutableLiveData<HighlightOptionItem?>()
    val waitUnlockItem: LiveData<HighlightOptionItem?> = _waitUnlockItem
    
    private val _waitSaveItem = MutableLiveData<HighlightOptionItem?>()
    val waitSaveItem: LiveData<HighlightOptionItem?> = _waitSaveItem
    
    private val _countItems = MutableLiveData<List<Boolean>>()
    val countItems: LiveData<List<Boolean>> = _countItems
    
    private val _downloadClick = MutableLiveData<Event<Boolean>>()
    val downloadClick: LiveData<Event<Boolean>> = _downloadClick
    
    internal val _status = MutableLiveData<Int>() // 0: 未解锁, 1: 已解锁可下载, 2: 下载中, 3: 下载成功, 4: 下载失败
    val status: LiveData<Int> = _status
    
    private val _avatarStatus = MutableLiveData<Int>()
    val avatarStatus: LiveData<Int> = _avatarStatus
    
    private val _bioStatus = MutableLiveData<Int>()
    val bioStatus: LiveData<Int> = _bioStatus
    
    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress
    
    private val _showItemAdLoadingEvent = MutableLiveData<Event<HighlightOptionItem>>()
    val showItemAdLoadingEvent: LiveData<Event<HighlightOptionItem>> = _showItemAdLoadingEvent
    
    private val _unlockByItemEvent = MutableLiveData<Event<HighlightOptionItem>>()
    val unlockByItemEvent: LiveData<Event<HighlightOptionItem>> = _unlockByItemEvent
    
    /**
     * Set only by attach; it becomes the page name of every TrackSpec built here.
     */
    private var pageName = ""
    private val tab = "highlight"
    
    private var loadingMore = false
    /**
     * Paging cursor taken from the repository result in getItems; a value of -1 makes fetchMore
     * emit an empty list instead of loading.
     */
    private var offset = 0
    /**
     * Once this many children of the selected item are marked isLocked, the whole item is treated
     * as unlocked, both in updateChildItems and in updateUnlockState.
     */
    val MAX_UNLOCK_COUNT = 3
    
    private fun buildTrackSpec(): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName
        // When the save-all page triggered the flow, the combined type replaces the plain
        // highlight type.
        spec.type = if (isAllSavePage) getAllType() else "highlight"
        spec.putExtra("tab", tab)
        return spec
    }
    
    private fun fetchInit() {
        val item = _items.value
        val hasValue = item?.isNotEmpty() == true
        // Loads only when there are no items yet and no initial load is running, so repeated calls
        // to attach or retry do not launch parallel first-page requests.
        if (!hasValue &&
            _initialLoading.value != true
        ) {
            offset = 0
            _initialLoading.value = true
            viewModelScope.launch {
                // Read before getItems runs, because getItems may clear initSelectItem; when
                // attach already supplied a selection, the first item is not auto-selected.
                var handleSelect = initSelectItem == null
                var items = getItems()
                if (items.isEmpty()) {
                    // An empty first page is reported as an error; retry clears the flag and calls
                    // this again.
                    _error.value = true
                } else {
                    if (handleSelect) {
                        items.firstOrNull()?.let {
                            it.isSelect = true
                            _selectItem.value = it
                            updateChildItems()
                            updateStatus()
                            refreshCountData()
                        }
                    }
                    _items.value = items
                }
                _initialLoading.value = false
            }
        }
    }
    
    
    // 查找文件名
    private fun findFileName(context: Context,url: String, type: Int): String {
        if (type == 0) {
            val originName = url.substring(url.lastIndexOf("/") + 1)
            if (!originName.contains(".")) {
                return "avatar.${originName}"
            }
            return originName
        }
        // Otherwise name the file by its position in hlConfigs
        val highlightContent = _selectItem.value?.highlightContent ?: return "highlight"
        val hlConfigs = highlightContent.hlConfigs ?: return "highlight"
        
        val index = hlConfigs.indexOfFirst { it.url == url }
        // A URL that is not among the selected item's configs gets this fixed name.
        if (index == -1) return "highlight_1.jpg"
        
        var originName = url.substring(url.lastIndexOf("/") + 1)
        if (!originName.contains(".")) {
            val text = context.getString(R.string.highlight_file_name_text,
                index + 1
            )
            originName = "${text}.${originName}"
        } 
        
        if (AppConfig.DEV) {
            Log.i(TAG, "findFileName: url: $url , name: $originName")
        }
        
        return originName
    }
    
    private fun getAllType(): String {
        return "avatar_bios_highlight"
    }
    
    private fun getCntParam(): Int {
        // Count sent with apply events: 5 on the save-all page, 1 for a single save, otherwise 3.
        return if (isAllSavePage) 5 else if (isSingleSave) 1 else 3
    }
    
    private fun refreshCountData() {
        // Three flags, one per unlock step; the first n are set true.
        var countItems = mutableListOf(false,false,false)
        val size = _selectChildItems.value?.filter { it.isLocked }?.size?:0
        val subscribe = Subscribe2.isSubscribed()
        if (size > 0 || subscribe) {
            // Subscribers get all three flags. Otherwise the number of isLocked children is passed
            // through RangeUtil.limit with the list size 3.
            val count = if (subscribe) countItems.size else RangeUtil.limit(countItems.size, size)
            for (i in 0 until count) {
                countItems[i] = true
            }
        }
        _countItems.value = countItems
    }
    
    /**
     * Rebuilds the option list from the selected item's hlConfigs. A child is marked isLocked when
     * the user is subscribed, when the parent key is in the unlocked highlights, or when the
     * child's key is in the repository history for this parent.
     */
    private fun updateChildItems() {
        val highlightItem = _selectItem.value ?: return
        val subscribe = Subscribe2.isSubscribed()
        var ins = mutableListOf<HighlightOptionItem>()
        val unlockedItems = CallaTixRepository.getUnlockedHighlights()
        val history = CallaTixRepository.getHighlightChildren(highlightItem)
        var isLock = false
        if (!subscribe) {
            // Without a subscription, the parent counts as unlocked only if the repository lists
            // its key.
            isLock = unlockedItems.any { it.key == highlightItem.key }
        } else {
            isLock = true
        }
        // This step only ever sets isUnlock to true; it never clears a flag that is already set.
        if (!highlightItem.isUnlock) {
            highlightItem.isUnlock = isLock
        }
        var count = 0
        highlightItem.highlightContent?.hlConfigs?.forEach { iconItem ->
            val optionItem = HighlightOptionItem(
                iconItem.url ?: "",
                iconItem.key ?: "",
                iconItem.title ?: ""
            )
            optionItem.isLocked = if (!isLock) history.any { it.key == iconItem.key } else true
            if (optionItem.isLocked){
                count++
            }
            ins.add(optionItem)
        }
        
        // Example: with three of five children found in history, count is 3, which reaches
        // MAX_UNLOCK_COUNT, so the parent becomes unlocked.
        if (count >= MAX_UNLOCK_COUNT) {
            highlightItem.isUnlock = true
        }

        if (highlightItem.isUnlock){
            // An unlocked parent marks every child isLocked and disables it, so none can be picked
            // for another unlock.
            ins.forEach {
                it.isEnabled = false
                it.isLocked = true
            }
        }
        
        
        _selectChildItems.value = ins
    }

    
    private fun updateStatus() {
        val item = _selectItem.value ?: return
        // Status 1 or 0 only; the download codes 2 to 4 are set by saveHighlightItems.
        _status.value = if (isUnlock(item)) 1 else 0
    }
    
    
    
    // ==================== Public API ====================
    fun attach(pageName: String, selectItem: HighlightItem?){
        // The selection is published before fetchInit so that fetchInit sees a non-null
        // initSelectItem and keeps this selection rather than picking the first loaded item.
        this.pageName = pageName
        this.initSelectItem = selectItem
        if (initSelectItem != null) {
            // initSelectItem was just assigned from selectItem, so the null check above covers
            // this non-null assertion.
            _selectItem.value = selectItem!!
            updateChildItems()
            updateStatus()
            refreshCountData()
        }
        fetchInit()
    }
    
    fun buildRsTrackSpec(item: HighlightItem): TrackSpec {
        val spec = buildTrackSpec()
        spec.key = item.key ?: ""
        spec.title = item.title ?: ""
        return spec
    }
    
    fun fetchMore() {
        // An empty list is emitted while the first page is loading, when offset is -1, or when
        // nothing is loaded yet, so observers always get an answer. loadingMore stops overlapping
        // page requests.
        if (_initialLoading.value!=true&&offset != -1){
            val item = _items.value
            if (item.isNullOrEmpty()) {
                _moreItems.value = emptyList()
                return
            }
            if (loadingMore) {
                return
            }
            loadingMore = true
            viewModelScope.launch {
                _moreItems.value = getItems()
                loadingMore = false
            }
        } else {
            _moreItems.value = emptyList()
        }
    }
    
    /**
     * Checks in order: the item's own flag, then the subscription, then the repository's list of
     * unlocked keys.
     */
    fun isUnlock(selectItem: HighlightItem): Boolean {
        val unlockedItems = CallaTixRepository.getUnlockedHighlights()
        if (selectItem.isUnlock) return true
        if (Subscribe2.isSubscribed()) return true
        val index = unlockedItems.indexOfFirst { it.key == selectItem.key }
        return if (index < 0) false else true
    }
    
    fun onDownloadClick(isAllPage: Boolean, isSingleSave: Boolean) {
        // Both flags are stored before the event fires, because getCntParam and buildTrackSpec
        // read them when the resulting apply events are reported.
        this.isAllSavePage = isAllPage
        this.isSingleSave = isSingleSave
        _downloadClick.value = Event(isAllPage)
    }
    
    
    
    // ==================== 事件上报方法 ====================
    
    fun reportApply() {
        val current = _selectItem.value ?: return
        CallaTixTracker.trackApply(
            buildRsTrackSpec(current).applyUnlockType().withCount(getCntParam())
        )
    }
    
    fun reportApplyClick() {
        val current = _selectItem.value ?: return
        CallaTixTracker.trackApplyClick(
            buildRsTrackSpec(current).applyUnlockType().withCount(getCntParam())
        )
    }
    
    fun reportUnlock(unlockType: String) {
        val current = _selectItem.value ?: return
        // The given unlockType is forwarded as is, while the apply reports use applyUnlockType
        // with no argument.
        CallaTixTracker.trackUnlock(
            buildRsTrackSpec(current).applyUnlockType(unlockType)
        )
    }

    fun reportUnlockClick(unlockType: String) {
        val current = _selectItem.value ?: return
        CallaTixTracker.trackUnlockClick(
            buildRsTrackSpec(current).applyUnlockType(unlockType)
        )
    }

    fun retry() {
        _error.value = false
        fetchInit()
    }
    
    fun saveHighlightItem() {
        // Saves the item set through setWaitSaveItem as type 2. reportApply runs only when the
        // save succeeds; a false result and an exception show the same error toast.
        val item = _waitSaveItem.value ?: return
        viewModelScope.launch {
            var context = AppInstance.getInstance().context
            try {
                var hasSuccess = saveItem(context,item.url,2)
                if (hasSuccess) {
                    Toast.makeText(
                        context,
                        R.string.highlight_detail_success_save_to_photo,
                        Toast.LENGTH_SHORT
                    ).show()
                    reportApply()
                } else {
                    Toast.makeText(
                        context,
                        R.string.error_custom_theme_save,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    context,
                    R.string.error_custom_theme_save,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    
    fun saveHighlightItems() {
        // Status 2 means a save is running, so a second call returns here.
        if (_status.value == 2) return
        
        val highlightItem = _selectItem.value ?: return
        val items = mutableListOf<SaveItemEntry>()
        
        // Add highlight icons
        highlightItem.highlightContent?.hlConfigs?.forEach { iconItem ->
            iconItem.url?.let { url ->
                items.add(SaveItemEntry(type = 2, url = url))
            }
        }
        
        // Integer division leaves room for a final step. With 4 icons, stepProgress is 100 / 5 =
        // 20, giving 20, 40, 60, 80 and then 100. With 6 icons it is 14, with the last loop step
        // at 84. With no icons it is 100, the loop does nothing and status ends at 3.
        var stepProgress = 100 / (items.size + 1)
        
        if (AppConfig.DEV){
            Log.i(TAG, "saveItems: ${items.size} , stepProgress = $stepProgress")
        }
        
        // Set before the coroutine starts, so a call made before the coroutine begins is already
        // turned away by the guard above.
        _status.value = 2
        viewModelScope.launch {
            try {
                // A false result from one file does not stop the loop, but any false result, or an
                // exception thrown here, leads to status 4.
                var allSaved = true
                items.forEachIndexed { idx, item ->
                    var hasSuccess = saveItem(getContext(), item.url, item.type)
                    if (!hasSuccess) allSaved = false
                    // Progress still advances for a file that failed to save.
                    updateDownloadProgress(stepProgress * (idx + 1))
                    
                    if (AppConfig.DEV){
                        Log.i(TAG, "saveItems: url=${item.url} type=${item.type} , hasSuccess = $hasSuccess")
                    }
                }
                
                if (!allSaved) throw IllegalStateException("Not all highlight icons were saved")
                updateDownloadProgress(100)
                Toast.makeText(
                    AppInstance.getInstance().context,
                    R.string.highlight_detail_success_save_to_photo,
                    Toast.LENGTH_SHORT
                ).show()
                _status.value = 3
                reportApply()
                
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
    
    fun setWaitLockItem(item: HighlightOptionItem) {
        _waitUnlockItem.value = item
        
    }
    
    fun setWaitSaveItem(item: HighlightOptionItem) {
        _waitSaveItem.value = item
    }
    
    fun showItemAdLoadingEvent(item: HighlightOptionItem) {
        _showItemAdLoadingEvent.value = Event(item)
    }
    
    fun updateSelectItem(selectItem: HighlightItem) {
        this.initSelectItem = null
        _selectItem.value = selectItem
        updateChildItems()
        updateStatus()
        refreshCountData()
    }
    
    fun updateUnlockState(isVip: Boolean) {
        val current = _selectItem.value ?: return
        var ins = _selectChildItems.value ?: return
        // Uses the waiting item if one is set. Otherwise it takes the first child not yet
        // isLocked, and does nothing when every child is already isLocked. The waiting item is not
        // cleared here.
        val target = _waitUnlockItem.value ?: ins.firstOrNull { !it.isLocked } ?: return
        target.isLocked = true
        _unlockByItemEvent.value = Event(target)
        // The child is recorded before the count below, so the repository history matches what
        // updateChildItems will rebuild later.
        CallaTixRepository.addHighlightChild(current, target)
        if (!isVip) {
            // Example: the third child marked here makes count 3, so the parent is unlocked in the
            // repository and status becomes 1.
            val count = ins.count { it.isLocked }
            if (count >= MAX_UNLOCK_COUNT) {
                CallaTixRepository.unlockHighlightItem(current)
                _status.value = 1
            } else {
                _status.value = 0
            }
        } else {
            // For VIP users a single unlock is enough; the flag is set on the item directly and
            // not through the repository.
            current.isUnlock = true
            _status.value = 1
        }
        
        if (current.isUnlock){
            ins.forEach {
                it.isEnabled = false
                it.isLocked = true
            }
        }
        
        
        // The same list instance is posted again after its elements are changed, so observers
        // receive the updated flags.
        _selectChildItems.value = ins
        refreshCountData()
    }
    
    
    /**
     * Set by attach and cleared by updateSelectItem, or by getItems once the matching item appears
     * in a loaded page.
     */
    var initSelectItem: HighlightItem? = null
    
    private suspend fun getItems(): List<HighlightItem> {
        // The pair holds the next offset and the page of items; the offset is stored only after
        // the selection match, so that step still sees the old cursor.
        val pair = CallaTixRepository.getHighlightList(offset)
        val list = pair.second
        if (initSelectItem != null) {
            // Only the matching item in the new list is flagged isSelect; _selectItem itself is
            // not replaced here.
            list.firstOrNull { it.key == initSelectItem?.key }?.let {
                it.isSelect = true
                initSelectItem = null
            }
        }
        offset = pair.first
        return list
    }
    
    val reportPageName: String
        get() = pageName

    fun isUnlock(): Boolean {
        val current = _selectItem.value ?: return false
        return isUnlock(current)
    }
    
    internal fun getContext(): Context = AppInstance.getInstance().context
    
    internal suspend fun saveItem(context: Context,url: String, type: Int): Boolean {
        // Runs on the IO dispatcher. It returns false when downloadFile returns null, when
        // FileUriHelper.saveFile returns null, or when any exception is thrown, so callers only
        // need to check the Boolean.
        return withContext(Dispatchers.IO) {
            try {
                // Works out the name before downloading; for types other than 0 it reads the
                // current selection, so the name depends on which item is selected at call time.
                val originName = findFileName(context,url,type)
                val file = downloadFile(url, context) ?: return@withContext false
                
                val resultUri = FileUriHelper.saveFile(file, context, originName, "highlight")
                
                if (AppConfig.DEV){
                    Log.i(TAG, "saveItem: resultUri = $resultUri")
                }
                
                return@withContext resultUri != null
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext false
            }
        }
    }
    
    // ==================== Download 相关 ====================
    
    fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }
    
    fun isDownloadIng(): Boolean {
        // True only while saveHighlightItems is running, between status 2 and status 3 or 4.
        return _status.value == 2
    }
    
    
    // ==================== Report 方法 ====================
    
    fun reportPageShow() {
        CallaTixTracker.trackShow(buildTrackSpec())
    }
    
    fun reportRsClick() {
        // Each of these report methods does nothing while no item is selected.
        val current = _selectItem.value ?: return
        CallaTixTracker.trackRsClick(buildRsTrackSpec(current))
    }
    
    fun reportRsDownloadClick() {
        val current = _selectItem.value ?: return
        CallaTixTracker.trackDownloadClick(buildRsTrackSpec(current))
    }
    
    fun reportSaveClick() {
        val current = _selectItem.value ?: return
        CallaTixTracker.trackSaveClick(buildRsTrackSpec(current))
    }
    
}
