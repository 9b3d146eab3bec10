/*
 * Holds the state of a highlight detail screen. It turns the attached highlight's configs into
 * option items, splits them into locked and unlocked lists, counts reward unlocks up to
 * MAX_LOCK_COUNT, saves images to shared storage with progress, and sends tracking events.
 * attachResource must run first, since it sets highlightItem, the report page and layout, and the
 * initial lists. setSelectList or saveSelectItems must then fill the selection before
 * setWaitLockItem or onAdRewardResult do anything, because both return while it is null. isVip,
 * unlockedArrays and the list LiveData are shared by the unlock, save and report paths, so reports
 * built after an unlock carry the new count.
 */
package com.bralerix.app.ui.ins.details

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import ad.placement.InsUnlockNative
import ad.placement.InsUnlockRewarded
import app.extension.FileUriHelper
import app.track.ins.InsTracker
import app.track.ins.RewardType
import app.track.ins.copyFrom
import app.util.Event
import config.AppConfig
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class HighlightDetailViewModel : ViewModel() {
    /**
     * Read by initItems, refreshData and refreshStatus; when it is null those return early or
     * build empty lists, and buildReportParams() sends only the page name and type.
     */
    var highlightItem: HighlightItem? = null
    /**
     * Cached subscription flag, set from Subscribe2 in initItems and refreshStatus. When true,
     * reports omit unlock_cnt and every entry of the count list is marked.
     */
    var isVip = false

    /**
     * Replaced in attachResource only when the start spec carries a non-empty page name; every
     * report spec takes this value.
     */
    var pageName = "highlight_page"
    val detailPageName = "hl_apply_page"

    /**
     * Sent as the layout extra on reports built per item. It comes from the start spec's layout
     * extra, or 0 when that is absent.
     */
    private var reportLayout = "0"

    // 保存来源，取值见 SAVE_SOURCE_*
    var saveSource = 0

    // 0 = 单个保存, 1 = 全部保存, 2 = 选择保存
    var saveModel = 0

    var isInitDefault = false

    // 是否等待自动弹窗解锁广告
    var waitAutoUnlockDialog = false

    /**
     * Written only by refreshStatus and saveItems, using the RES_STATUS_* values. It stays unset
     * after attach unless the subscription flag changed between initItems and refreshStatus.
     */
    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    /**
     * 选择需要保存或解锁的列表
     */
    private val _selectItems = MutableLiveData<List<HighlightOptionItem>>()
    /**
     * Not filled by initItems. Until setSelectList, saveSelectItems or a full unlock sets it,
     * setWaitLockItem and onAdRewardResult return without effect, and findFileName falls back to
     * the default name.
     */
    val selectItems: LiveData<List<HighlightOptionItem>> = _selectItems

    /**
     * 单个Item点击出现解锁广告
     */
    private val _showItemAdLoadingEvent = MutableLiveData<Event<HighlightOptionItem>>()
    val showItemAdLoadingEvent: LiveData<Event<HighlightOptionItem>> = _showItemAdLoadingEvent

    /**
     * 激励广告解锁成功
     */
    private val _unlockByItemEvent = MutableLiveData<Event<HighlightOptionItem>>()
    val unlockByItemEvent: LiveData<Event<HighlightOptionItem>> = _unlockByItemEvent

    /**
     * 全部保存事件
     */
    private val _saveAllEvent = MutableLiveData<Event<Boolean>>()
    val saveAllEvent: LiveData<Event<Boolean>> = _saveAllEvent

    /**
     * 单个保存事件
     */
    private val _saveItemEvent = MutableLiveData<HighlightOptionItem>()
    /**
     * Holds the last item rather than a one-shot Event, so saveSingleItem can read it back later.
     */
    val saveItemEvent: LiveData<HighlightOptionItem> = _saveItemEvent

    /**
     * 正在保存进度
     */
    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    /**
     * 已解锁计数标记
     */
    private val _countItems = MutableLiveData<List<Boolean>>()
    /**
     * Holds MAX_LOCK_COUNT flags. refreshCountData reuses and mutates the same list, so entries
     * only ever turn true.
     */
    val countItems : MutableLiveData<List<Boolean>> = _countItems

    /**
     * 所有数据
     */
    private val _allItems = MutableLiveData<List<HighlightOptionItem>>()
    /**
     * A copy made in initItems, so removing entries from the lock or unlocked lists does not
     * change it; the item objects themselves are shared with those lists.
     */
    val allItems: LiveData<List<HighlightOptionItem>> = _allItems

    /**
     * 锁定数据
     */
    private val _lockItems = MutableLiveData<List<HighlightOptionItem>>()
    val lockItems: LiveData<List<HighlightOptionItem>> = _lockItems

    /**
     * 解锁数据
     */
    private val _unlockedItems = MutableLiveData<List<HighlightOptionItem>>()
    val unlockedItems: LiveData<List<HighlightOptionItem>> = _unlockedItems

    /**
     * 广告临时加载的解锁图片
     */
    private var currentWaitUnlockItem : HighlightOptionItem? = null

    /**
     * URLs of items unlocked by reward or found by refreshData. Because it is a set, a URL added
     * twice counts once, and its size drives every unlock threshold check.
     */
    private val unlockedArrays = HashSet<String>()

    // 解锁类型
    var unlockType: String? = null

    /**
     * Returns the InsUnlockNative object itself on each access, as rewardAd does for
     * InsUnlockRewarded.
     */
    val nativeAd: InsUnlockNative
        get() {
            return InsUnlockNative
        }

    val rewardAd: InsUnlockRewarded
        get() = InsUnlockRewarded

    // 已解锁内容个数
    val unlockedSize: Int
        get() = unlockedArrays.size

    /**
     * Copied from the start spec in attachResource and read only there, to pick the page name.
     */
    private val trackSpec = TrackSpec()

    // 构建Item上报参数
    private fun buildReportParams(item: HighlightOptionItem): TrackSpec {
        // Per-item variant: title and key come from the item, not the highlight, and the layout
        // extra is added, but no resource type is set. Example: with 5 unlocked URLs, a non-VIP
        // user gets unlock_cnt 3.
        val spec = TrackSpec()
        spec.pageName = pageName
        spec.title = item.title
        spec.key = item.key
        if (!isVip) {
            spec.putExtra("unlock_cnt", unlockedArrays.size.coerceAtMost(MAX_LOCK_COUNT).toString())
        }
        spec.unlockList = "vip_ad"

        spec.putExtra("layout", reportLayout)
        return spec
    }

    /**
     * 下载图片
     */
    private fun download(url: String, context: Context): File? {
        // Blocks on the Glide future until the file is in Glide's disk cache, which is why it is
        // called only from the IO-dispatched saveItem. Any Throwable, including interruption,
        // yields null.
        return try {
            Glide.with(context).downloadOnly().skipMemoryCache(true).load(url).submit().get()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取文件名
     */
    private fun findFileName(context: Context, url: String): String {
        // When the URL is in the current selection, the name is its last path segment, so
        // .../a/pic.png gives pic.png. A segment without a dot gets the formatted
        // highlight_file_name_text for index + 1 in front, so a second selected item .../a/pic
        // becomes that text, a dot, then pic. Without a selection it returns highlight, and for a
        // URL outside the selection it returns highlight_1.jpg.
        val items = _selectItems.value ?: return DEFAULT_FILE_NAME
        val index = items.indexOfFirst { it.url == url }
        return if (index != -1) {
            var name = url.substring(url.lastIndexOf("/") + 1)
            if(!name.contains(".")) {
                val fileName = context.getString(R.string.highlight_file_name_text, index + 1)
                name = "$fileName.$name";
            }
            if (AppConfig.DEV) {
                Log.i(TAG, "findFileName: url: $url , name: $name")
            }
            name
        } else {
            "${DEFAULT_FILE_NAME}_1.jpg"
        }
    }

    // 初始化数据
    private fun initItems() {
        // Re-reads the subscription here; refreshStatus then compares against this value.
        isVip = Subscribe2.isSubscribed()

        val selectItems = mutableListOf<HighlightOptionItem>()

        // A missing url, key or title becomes an empty string. A highlight with no configs gives
        // three empty lists.
        highlightItem?.highlightContent?.hlConfigs?.forEach {
            val item = HighlightOptionItem(
                it.url ?: "",
                it.key ?: "",
                it.title ?: ""
            )
            item.isSelected = false
            // isLocked starts equal to isVip and is later set true by a reward. Items with it
            // false are the candidates that setWaitLockItem and onAdRewardResult pick.
            item.isLocked = isVip
            selectItems.add(item)
        }

        _allItems.value = ArrayList(selectItems)

        // The lock or unlocked LiveData receives this same mutable list, which updateItemStatus
        // later changes in place.
        if (isVip) {
            _lockItems.value = ArrayList()
            _unlockedItems.value = selectItems
        } else {
            _lockItems.value = selectItems
            _unlockedItems.value = ArrayList()
        }
    }

    private fun refreshCountData() {
        // Reuses the current list when it is mutable, otherwise starts with MAX_LOCK_COUNT false
        // entries. Example: two unlocked URLs give [true, true, false], and VIP marks every entry.
        // The cap at the list size keeps a larger set count in range.
        val countItems = (_countItems.value as? MutableList) ?: MutableList(MAX_LOCK_COUNT) {
            false
        }
        if (unlockedArrays.size > 0 || isVip) {
            val array = if (isVip) {
                countItems.indices
            } else {
                0 until minOf(unlockedArrays.size, countItems.size)
            }
            for (i in array) {
                countItems[i] = true
            }
        }
        _countItems.value = countItems
    }

    /**
     * Launched in viewModelScope, so it stops if the ViewModel is cleared. The toasts use the
     * application context from AppInstance, not the one passed in.
     */
    private fun saveItem(context: Context, item: HighlightOptionItem) {
        // 保存单个Item
        if (AppConfig.DEV) {
            Log.i(TAG, "saveItem:")
        }
        viewModelScope.launch {
            try {
                val hasSuccess = saveItem(context, item.url)
                if (AppConfig.DEV) {
                    Log.i(TAG, "saveItem: $item , hasSuccess = $hasSuccess")
                }
                // Throwing sends a false result to the same error toast as an exception and skips
                // the download report.
                if (!hasSuccess) throw IllegalStateException("Item was not saved")
                reportDownloadItem(item)
                Toast.makeText(
                    AppInstance.getInstance().context,
                    R.string.highlight_detail_success_save_to_photo,
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    AppInstance.getInstance().context,
                    R.string.error_custom_theme_save,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Runs on the IO dispatcher and returns true only when the download succeeded and
     * FileUriHelper returned a non-null Uri; every caught failure becomes false. The file is
     * stored under RELATIVE_FILE_PATH with the name from findFileName.
     */
    private suspend fun saveItem(context: Context, url: String) = withContext(Dispatchers.IO) {
        try {
            val fileName = findFileName(context, url)

            val file = download(url, context) ?: return@withContext false

            val uri = FileUriHelper.saveFile(file, context, fileName, RELATIVE_FILE_PATH)

            if (AppConfig.DEV) {
                Log.i(TAG, "saveItem: resultUri = $uri")
            }

            uri != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun saveItems(context: Context, items: List<HighlightOptionItem>) {
        // 下载所有列表Item
        if (items.isEmpty()) {
            return
        }

        // Empty input returned above, so this never divides by zero. Integer division means 3
        // items give 33, so progress runs 33, 66, 99 and reaches 100 only after every save
        // succeeds. Over 100 items the step is 0, and progress stays 0 until the end.
        val stepProgress = 100 / items.size

        if (AppConfig.DEV) {
            Log.i(TAG, "saveAllItems: ${items.size} , stepProgress = $stepProgress")
        }

        // Set before the coroutine starts, so observers see the downloading state at once.
        _status.value = RES_STATUS_DOWNLOADING
        viewModelScope.launch {
            try {
                var allSaved = true
                // Saves run one after another. A failure does not stop the loop; it only marks the
                // batch as failed once all items have been tried.
                items.forEachIndexed { index, item ->
                    val hasSuccess = saveItem(context, item.url)
                    if (!hasSuccess) allSaved = false
                    updateDownloadProgress((index + 1) * stepProgress)
                    if (AppConfig.DEV) {
                        Log.i(TAG, "saveAllItems: $item , hasSuccess = $hasSuccess")
                    }
                }
                // On a failed batch, progress is left below 100, the status becomes
                // RES_STATUS_DOWNLOAD_FAILED and no download report is sent.
                if (!allSaved) throw IllegalStateException("Not all items were saved")
                updateDownloadProgress(100)
                Toast.makeText(
                    AppInstance.getInstance().context,
                    R.string.highlight_detail_success_save_to_photo,
                    Toast.LENGTH_SHORT
                ).show()
                _status.value = RES_STATUS_DOWNLOADED
                // 报告保存全部
                reportDownloadAll()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    AppInstance.getInstance().context,
                    R.string.error_custom_theme_save,
                    Toast.LENGTH_SHORT
                ).show()
                _status.value = RES_STATUS_DOWNLOAD_FAILED
            }
        }
    }

    /**
     * 广告解锁回调
     * @param hasReward
     * @param isAutoPop
     */
    fun onAdRewardResult(hasReward: Boolean, isAutoPop: Boolean) {
        // Does nothing while either list is null. The target is the waiting item if one was set,
        // else the first item with isLocked false in the selection, then in the lock list. The
        // waiting item is not cleared here, so a later call targets it again unless
        // setCurrentWaitUnlockItem resets it.
        val lockItems = _lockItems.value ?: return
        val selectItems = _selectItems.value ?: return
        val unlockItem = currentWaitUnlockItem ?: selectItems.firstOrNull { !it.isLocked } ?: lockItems.firstOrNull { !it.isLocked } ?: return
        updateItemStatus(unlockItem, hasReward)
        // The report is sent whether or not the reward was earned. An auto pop reports the
        // unlock-all event; otherwise the single unlock reports unlockType, or AD when that is
        // null.
        if (isAutoPop) {
            reportUnlockAllPopUnlock()
        } else {
            reportUnlockPopUnlock(unlockType ?: RewardType.AD.typeName, unlockItem.title)
        }
    }

    /**
     * With no reward it only sets isLocked false; the lists and counts are left as they were.
     */
    private fun updateItemStatus(currentUnlockItem: HighlightOptionItem, hasReward: Boolean) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onAdRewardResult: hasReward = $hasReward , currentUnlockItem = $currentUnlockItem , unlockedArrays = $unlockedArrays")
        }
        currentUnlockItem.isLocked = hasReward
        if (hasReward) {
            // 广告单个解锁
            _unlockByItemEvent.value = Event(currentUnlockItem)
            // 构建所有 Item 未解锁情况
            unlockedArrays.add(currentUnlockItem.url)
            // Reaching MAX_LOCK_COUNT distinct URLs marks every item locked and disabled, empties
            // the lock list and shows all items as unlocked. Example: the third distinct URL
            // brings the set size to 3 and takes this branch.
            if (unlockedArrays.size >= MAX_LOCK_COUNT) {
                // 解锁完成
                val lockItems = (_allItems.value ?: arrayListOf()).onEach {
                    it.isEnabled = false
                    it.isLocked = true
                }
                val selectItems = (_selectItems.value ?: arrayListOf()).onEach {
                    it.isEnabled = false
                    it.isLocked = true
                }
                _lockItems.value = arrayListOf()
                _unlockedItems.value = lockItems
                _selectItems.value = selectItems
            } else {
                // 构建 Item 解锁情况
                val lockItems = (_lockItems.value as? MutableList)
                    ?: arrayListOf()
                // Below the limit, the item moves from the lock list to the unlocked list. Both
                // lists are changed in place and set again so observers are notified.
                lockItems.remove(currentUnlockItem)
                _lockItems.value = lockItems

                val unlockedItems = (_unlockedItems.value as? MutableList)
                    ?: arrayListOf()
                unlockedItems.add(currentUnlockItem)
                _unlockedItems.value = unlockedItems
            }
            // Runs only after a reward, so the count list changes only when an unlock happened.
            refreshCountData()
        }
    }

    /**
     * 加载资源数据
     */
    fun attachResource(item: HighlightItem?, startTrackSpec: TrackSpec?) {
        // Order matters: highlightItem and the page and layout values must be set before initItems
        // and reportPageShow read them.
        this.highlightItem = item
        // 设置当前报告参数
        trackSpec.copyFrom(startTrackSpec)
        if (!trackSpec.pageName.isNullOrEmpty()) {
            this.pageName = trackSpec.pageName
        }
        // Read from the start spec directly, so a null spec resets the layout to 0.
        reportLayout = startTrackSpec?.getExtra("layout") ?: "0"

        initItems()
        refreshStatus()
        refreshCountData()

        reportPageShow()
    }

    /**
     * 刷新Highlight总数据
     */
    fun refreshData() {
        // Adds the URLs of the children the repository returns to the unlocked set, then applies
        // the same threshold split as updateItemStatus.
        val resItem = highlightItem ?: return

        val list = CallaTixRepository.getHighlightChildren(resItem)
        list.forEach {
            unlockedArrays.add(it.url)
        }
        if (unlockedArrays.size >= MAX_LOCK_COUNT) {
            // 解锁完成
            val lockItems = (_allItems.value ?: arrayListOf()).onEach {
                it.isEnabled = false
                it.isLocked = true
            }
            val selectItems = (_selectItems.value ?: arrayListOf()).onEach {
                it.isEnabled = false
                it.isLocked = true
            }
            _lockItems.value = arrayListOf()
            _unlockedItems.value = lockItems
            _selectItems.value = selectItems
        } else {
            // 构建 Item 解锁情况
            val lockItems = (_lockItems.value as? MutableList)
                ?: arrayListOf()
            val unlockedItems = (_unlockedItems.value as? MutableList)
                ?: arrayListOf()
            // Children already in the unlocked list, matched by key, are not added twice. Unlike a
            // reward unlock, their isLocked flag is not touched here.
            list.forEach { item ->
                lockItems.remove(item)
                val find = unlockedItems.find { it.key == item.key }
                if (find == null) {
                    unlockedItems.add(item)
                }
            }
            _lockItems.value = lockItems
            _unlockedItems.value = unlockedItems
        }
        refreshCountData()
    }

    /**
     * 刷新状态
     */
    fun refreshStatus() {
        // Proceeds only on a change from not subscribed to subscribed. An unchanged flag or a lost
        // subscription returns without changes.
        this.highlightItem ?: return

        val isVip = Subscribe2.isSubscribed()
        if (isVip == this.isVip || !isVip) {
            return
        }
        this.isVip = isVip
        val status = _status.value

        // this.isVip is true past the check above, so resStatus is always RES_STATUS_UNLOCKED
        // here. It is written only when no status is set yet or the status is RES_STATUS_LOCKED,
        // so a download state is kept.
        val isUnlockAd = unlockedSize >= MAX_LOCK_COUNT || this.isVip
        val resStatus = if (isUnlockAd) RES_STATUS_UNLOCKED else RES_STATUS_LOCKED

        if (status == null || (status == RES_STATUS_LOCKED && resStatus != status)) {
            _status.value = resStatus
        }
        if (!isVip) {
            return
        }

        // Marks every item locked and disabled and moves all of them to the unlocked list, as a
        // full reward unlock does, then reports a VIP unlock with target 0.
        val allItems = (_allItems.value ?: arrayListOf()).onEach {
            it.isLocked = true
            it.isEnabled = false
        }

        val selectItems = (_selectItems.value ?: arrayListOf()).onEach {
            it.isLocked = true
            it.isEnabled = false
        }

        _lockItems.value = ArrayList()
        _unlockedItems.value = allItems
        _selectItems.value = selectItems

        refreshCountData()

        // 报告成功
        reportUnlockPopUnlock(RewardType.VIP.typeName, "0")
    }

    /**
     * 更新需要保存或者解锁的列表
     */
    fun setSelectList(items: List<HighlightOptionItem>) {
        // An empty list is ignored and the previous selection stays. Items are disabled in place,
        // and a copy of the list is stored.
        if (items.isEmpty()) {
            return
        }
        items.forEach {
            it.isEnabled = false
        }
        _selectItems.value = ArrayList(items)
    }

    /**
     * 保存全部事件
     */
    fun updateSaveAllItemsEvent() {
        _saveAllEvent.value = Event(true)
    }

    /**
     * 保存单个Item事件
     */
    fun updateSaveItemEvent(item: HighlightOptionItem) {
        _saveItemEvent.value = item
    }

    /**
     * 触发全部保存
     */
    fun saveAllItems(context: Context) {
        // Saves every item, not only the selection, and does nothing before initItems has run.
        val allItems = _allItems.value ?: return
        saveItems(context, allItems)
    }

    /**
     * 触发选中保存
     */
    fun saveSelectItems(context: Context, items: List<HighlightOptionItem>?) {
        // A null list is ignored. The copy becomes the selection first, so findFileName can number
        // the files by their position in it.
        if(items == null) {
            return
        }
        val selectItems = ArrayList(items)
        _selectItems.value = selectItems
        // 下载所有图片
        saveItems(context, selectItems)
    }

    fun saveSingleItem(context: Context) {
        // Saves the item last posted by updateSaveItemEvent; nothing happens if none was posted.
        val item = _saveItemEvent.value ?: return
        saveItem(context, item)
    }

    // 报告是否点击添加
    fun reportAddClick(item: HighlightOptionItem) {
        InsTracker.trackApplyAddClick(buildReportParams(item))
    }

    // 报告是否点击item
    fun reportDetailItemClick(item: HighlightOptionItem) {
        InsTracker.trackApplyHlClick(buildReportParams(item))
    }

    // 报告是否点击编辑
    fun reportDetailEditClick() {
        InsTracker.trackApplyEditProfileClick(buildReportParams())
    }

    // 报告是否点Download
    fun reportDetailSaveClick() {
        InsTracker.trackApplySaveClick(buildReportParams())
    }

    fun reportUnlockPopAvatarClick() {
        InsTracker.trackUnlockAvatarClick(buildReportParams())
    }

    fun reportUnlockPopBiosClick() {
        InsTracker.trackUnlockBiosClick(buildReportParams())
    }

    fun reportUnlockPopShow() {
        val spec = buildReportParams()
        spec.putExtra("target", "0")
        InsTracker.trackUnlockShow(spec)
    }

    fun reportUnlockPopApplyClick() {
        val spec = buildReportParams()
        spec.putExtra("target", "0")
        spec.unlockType = (if (isVip) RewardType.VIP else RewardType.CA).typeName
        spec.putExtra("cost_cnt", if(spec.unlockType != RewardType.VIP.typeName) "1" else "0")
        InsTracker.trackUnlockApplyClick(spec)
    }

    fun reportUnlockPopUnlockClick(target: String) {
        val spec = buildReportParams()
        spec.putExtra("target", if (target.isEmpty()) "0" else target)
        spec.unlockType = RewardType.AD.typeName
        spec.putExtra("cost_cnt", if(spec.unlockType != RewardType.VIP.typeName) "1" else "0")
        InsTracker.trackUnlockUnlockClick(spec)
    }

    /**
     * An item whose URL was not unlocked by reward, or any VIP user, reports VIP; otherwise the
     * passed type is used. cost_cnt is 1 for any type but VIP. Example: a non-VIP user saving a
     * rewarded item reports AD with cost 1.
     */
    private fun reportUnlockPopDownload(unlockType: String, unlockItem: HighlightOptionItem? = null) {
        // 下载
        val spec = buildReportParams()
        if (unlockItem != null) {
            spec.putExtra("target", unlockItem.title)
        }
        spec.unlockType = run {
            if (unlockItem != null && !unlockedArrays.contains(unlockItem.url)) {
                RewardType.VIP.typeName
            } else if (isVip) {
                RewardType.VIP.typeName
            } else {
                unlockType
            }
        }
        spec.putExtra("cost_cnt", if(spec.unlockType != RewardType.VIP.typeName) "1" else "0")
        InsTracker.trackUnlockDownload(spec)
    }

    /**
     * Reports the passed type only for a non-VIP user whose item URL is in the unlocked set; every
     * other case reports VIP with cost_cnt 0.
     */
    fun reportUnlockPopDownloadClick(unlockType: String, unlockItem: HighlightOptionItem) {
        // 下载
        val spec = buildReportParams()
        spec.putExtra("target", unlockItem.title)
        spec.unlockType = run {
            if (unlockedArrays.contains(unlockItem.url) && !isVip) {
                unlockType
            } else {
                RewardType.VIP.typeName
            }
        }
        spec.putExtra("cost_cnt", if(spec.unlockType != RewardType.VIP.typeName) "1" else "0")
        InsTracker.trackUnlockDownloadClick(spec)
    }

    fun reportUnlockAllPopShow() {
        // 解锁全部
        val spec = buildReportParams()
        spec.unlockType = RewardType.CA.typeName
        spec.putExtra("cnt", MAX_LOCK_COUNT.toString())
        InsTracker.trackUnlockAllShow(spec)
    }

    // 解锁全部完成
    private fun reportUnlockAllPopUnlock() {
        // 解锁全部
        val spec = buildReportParams()
        spec.unlockType = RewardType.CA.typeName
        spec.putExtra("cnt", MAX_LOCK_COUNT.toString())
        InsTracker.trackUnlockAllUnlock(spec)
    }

    fun reportUnlockAllPopAvatarClick() {
        // 全部解锁Avatar点击按钮
        val spec = buildReportParams()
        InsTracker.trackUnlockAllAvatarClick(spec)
    }

    fun reportUnlockAllPopUnlockClick() {
        // 全部解锁解锁按钮
        val spec = buildReportParams()
        spec.unlockType = RewardType.CA.typeName
        spec.putExtra("cnt", MAX_LOCK_COUNT.toString())
        InsTracker.trackUnlockAllUnlockClick(spec)
    }

    fun reportUnlockAllPopDownloadClick() {
        // 全部解锁下载按钮
        val spec = buildReportParams()
        spec.unlockType= RewardType.CA.typeName
        spec.putExtra("cnt", MAX_LOCK_COUNT.toString())
        InsTracker.trackUnlockAllDownloadClick(spec)
    }

    // 解锁完成
    private fun reportUnlockPopUnlock(unlockType: String, target: String) {
        val spec = buildReportParams()
        spec.putExtra("target", target)
        spec.unlockType = unlockType
        spec.putExtra("cost_cnt", if(spec.unlockType != RewardType.VIP.typeName) "1" else "0")
        InsTracker.trackUnlockUnlock(spec)
    }

    /**
     * Replaces unlock_cnt, capped at MAX_LOCK_COUNT, so it is present even for VIP users, whose
     * base params omit it.
     */
    private fun reportUnlockAllPopDownload() {
        // 全部解锁下载弹窗
        val spec = buildReportParams()
        spec.unlockType= RewardType.CA.typeName
        spec.putExtra("cnt", MAX_LOCK_COUNT.toString())
        spec.removeExtra("unlock_cnt")
        spec.putExtra("unlock_cnt", unlockedArrays.size.coerceAtMost(MAX_LOCK_COUNT).toString())
        InsTracker.trackUnlockAllDownload(spec)
    }

    fun reportUnlockAllPopBiosClick() {
        // 全部解锁Bios点击按钮
        val spec = buildReportParams()
        InsTracker.trackUnlockAllBiosClick(spec)
    }

    fun reportUnlockPopUnlockAllClick(unlockType: String) {
        // 全部解锁点击按钮
        val spec = buildReportParams()
        spec.putExtra("target", "0")
        spec.unlockType = unlockType
        spec.putExtra("cost_cnt", if(spec.unlockType != RewardType.VIP.typeName) "1" else "0")
        InsTracker.trackUnlockAllClick(spec)
    }

    /**
     * Only the pop sources send a report; SAVE_SOURCE_DETAIL and any other value send none. The
     * hand pop passes no item, so the type is VIP for VIP users and CA otherwise.
     */
    private fun reportDownloadAll() {
        when(saveSource) {
            SAVE_SOURCE_HAND_POP -> {
                reportUnlockPopDownload(RewardType.CA.typeName)
            }
            SAVE_SOURCE_AUTO_POP -> {
                reportUnlockAllPopDownload()
            }
        }
    }

    // 报告页面展示
    private fun reportPageShow() {
        val spec = buildReportParams()

        if (isVip) {
            spec.unlockType = RewardType.VIP.typeName
        }

        InsTracker.trackApplyShow(spec)
    }

    /**
     * Resource-level variant: with no highlight attached, it returns only the page name and type,
     * without unlock_cnt or unlockList.
     */
    private fun buildReportParams(): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = pageName
        spec.type = RESOURCE_TYPE

        val resItem = highlightItem ?: return spec
        spec.title = resItem.title ?: ""
        spec.key = resItem.key ?: ""
        if (!isVip) {
            spec.putExtra("unlock_cnt", unlockedArrays.size.coerceAtMost(MAX_LOCK_COUNT).toString())
        }
        spec.unlockList = "vip_ad"

        return spec
    }

    // 报告保存
    private fun reportDownloadItem(item: HighlightOptionItem) {
        reportUnlockPopDownload(RewardType.AD.typeName, item)
    }

    private fun updateDownloadProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    companion object {
        const val RESOURCE_TYPE = "ins_hl"

        private const val TAG = "HighlightDetailViewMode"

        private const val DEFAULT_FILE_NAME = "highlight"
        private const val RELATIVE_FILE_PATH = "highlight"

        /**
         * Number of distinct reward unlocks after which the whole highlight counts as unlocked. It
         * also sizes the count list and caps unlock_cnt.
         */
        const val MAX_LOCK_COUNT = 3

        // 保存来源
        const val SAVE_SOURCE_DETAIL = 0
        const val SAVE_SOURCE_HAND_POP = 1
        const val SAVE_SOURCE_AUTO_POP = 2

        // 保存模式
        const val SAVE_MODE_SINGLE = 0
        const val SAVE_MODE_SELECT = 2
        const val SAVE_MODE_ALL = 1

        // 资源状态
        const val RES_STATUS_LOCKED = 1
        const val RES_STATUS_UNLOCKED = 2
        const val RES_STATUS_DOWNLOADING = 3
        const val RES_STATUS_DOWNLOAD_FAILED = 4
        const val RES_STATUS_DOWNLOADED = 5
    }

    /**
     * Counts only reward unlocks. Unlike the check in refreshStatus, it returns false for a VIP
     * user with fewer unlocks.
     */
    fun isUnlockAd(): Boolean {
        return unlockedSize >= MAX_LOCK_COUNT
    }

    fun showItemAdLoadingEvent(item: HighlightOptionItem) {
        _showItemAdLoadingEvent.value = Event(item)
    }

    /**
     * Returns without change while either list is null or no item has isLocked false, so an
     * earlier waiting item then stays. With no argument, it picks the first such item in the
     * selection, then in the lock list.
     */
    fun setWaitLockItem(item: HighlightOptionItem? = null) {
        val lockItems = _lockItems.value ?: return
        val selectItems = _selectItems.value ?: return
        val unlockItem = item ?: selectItems.firstOrNull { !it.isLocked } ?: lockItems.firstOrNull { !it.isLocked } ?: return
        currentWaitUnlockItem = unlockItem
    }

    fun getCurrentWaitUnlockItem(): HighlightOptionItem? {
        return currentWaitUnlockItem
    }

    /**
     * Setting null makes onAdRewardResult fall back to picking the first item with isLocked false.
     */
    fun setCurrentWaitUnlockItem(currentWaitUnlockItem: HighlightOptionItem?) {
        this.currentWaitUnlockItem = currentWaitUnlockItem
    }
}
