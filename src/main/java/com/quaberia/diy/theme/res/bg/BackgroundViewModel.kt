/*
 * Loads paged DIY background sections from a remote source, flattens them into one list of group
 * titles and background items, and publishes that list with loading, error, download and click
 * state as LiveData. fetchBackground runs once at construction: it reads unlocked keys, fetches
 * the first page and merges in local action items. loadMore then appends later pages, joining a
 * page whose first title matches the last group. offset is shared between these calls: each
 * response advances it, and a page with no sections sets it to -1, which stops paging. Choosing a
 * background downloads it through saveTask and publishes the result, while hasAlreadyDownload
 * blocks overlapping downloads.
 */
package com.quaberia.diy.theme.res.bg

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource
import app.diy.DiyThemeTracker
import app.util.Event
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.model.DiyItemContent
import com.quaberia.diy.theme.res.model.toDiyBackgroundList
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.common.Lock
import kotlinx.coroutines.launch

class BackgroundViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "BackgroundViewModel"
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _backgrounds = MutableLiveData<List<Item>>()
    val backgrounds: LiveData<List<Item>> = _backgrounds

    private val _downloadItems = MutableLiveData<BgDownloadResult>()
    val downloadItems: LiveData<BgDownloadResult> = _downloadItems

    private val _onItemClick = MutableLiveData<Event<Item>>()
    val onItemClick: LiveData<Event<Item>> = _onItemClick

    private val saveTask = DiySaveBackgroundTask()
    private val loadingItem = LoadingItem()
    /**
     * Refilled only when the stored unlocked list is non-empty, so an empty read keeps the earlier
     * entries.
     */
    private val unlockList = mutableListOf<String>()
    /**
     * URL of the latest click; the download coroutine reads this field again after the download
     * resumes.
     */
    private var downloadUrl = ""

    /**
     * True while a download coroutine runs; onBgItemClick returns at once while it is set.
     */
    var hasAlreadyDownload = false
    private var loadingMore = false
    /**
     * Paging cursor sent with each page request; -1 means no further pages.
     */
    private var offset: Int = 0

    init {
        fetchBackground()
    }

    /**
     * With no network items or no title, appends a Hot group holding the two action items and a
     * preselected default item. Otherwise, for [Title A, bg1, bg2] it marks bg1 selected and
     * starts its download, giving [Title A, action0, action1, bg1, bg2].
     */
    private fun addLocalList(netList: MutableList<Item>) {
        if (netList.isEmpty()) {
            // 无网络数据
            netList.add(BackgroundTitle("\uD83D\uDD25 Hot", "Hot"))
            netList.addAll(getLocalActionItems(true))
            return
        }
        val titleIndex = netList.indexOfFirst { it is BackgroundTitle }
        if (titleIndex == -1) {
            // 无组头
            netList.add(BackgroundTitle("\uD83D\uDD25 Hot", "Hot"))
            netList.addAll(getLocalActionItems(true))
            return
        }

        val currentSelectItem = netList.firstOrNull { it is DiyBackgroundItem } as? DiyBackgroundItem
        if (currentSelectItem != null) {
            currentSelectItem.hasSelect = true
            // false is forwarded as the third BgDownloadResult argument instead of the default
            // true.
            onBgItemClick(currentSelectItem, false)
            DiyThemeTracker.recordResource(
                0, currentSelectItem.groupTitle,
                currentSelectItem.title, currentSelectItem.key
            )
        }

        netList.addAll(titleIndex + 1, getLocalActionItems(false))
    }

    /**
     * Merges a new page into the list. If the last title in list and the page's first title share
     * key "x", that title is dropped and its items join the existing group. An empty or missing
     * last key, or any exception, appends the page whole.
     */
    private fun appendLastGroupItems(list: MutableList<Item>, startList: List<Item>) {
        if (startList.isEmpty()) {
            return
        }
        if (list.isEmpty()) {
            list.addAll(startList)
            return
        }
        try {
            val lastTitle = list.lastOrNull { it is BackgroundTitle } as? BackgroundTitle
            if (lastTitle == null || lastTitle.key.isEmpty()) {
                list.addAll(startList)
                return
            }
            // 判断组头是否一致
            val loadTitle = startList.first() as? BackgroundTitle
            if (lastTitle.key == loadTitle?.key) {
                // Index 0 is the repeated title.
                list.addAll(startList.subList(1, startList.size))
            } else {
                list.addAll(startList)
            }
        } catch (e: Exception) {
            list.addAll(startList)
        }
    }

    /**
     * Points at a bundled asset, so onBgItemClick publishes it without a download.
     */
    private fun createDefaultItem(): DiyBackgroundItem {
        val item = DiyBackgroundItem(
            "",
            0,
            "file:///android_asset/images/theme/custom_background_1.webp",
            "",
            DiyItemContent("file:///android_asset/images/theme/custom_background_1.webp", 0),
            0,
            Lock(0)
        )
        item.hasSelect = true
        return item
    }

    private fun fetchBackground() {
        // Set before the coroutine starts, so loadMore does nothing until the first page has been
        // handled.
        _loading.value = true
        viewModelScope.launch {
            val unlockedList = LocalDataSource.getUnlockedDiyBackgroundList()
            if (unlockedList.isNotEmpty()) {
                unlockList.clear()
                unlockList.addAll(unlockedList)
            }
            val list = getBackgroundList()
            addLocalList(list)
            if (list.isEmpty()) {
                _error.value = true
            } else {
                _backgrounds.value = list
            }
            _loading.value = false
        }
    }

    private suspend fun getBackgroundList(): MutableList<Item> {
        val list: MutableList<Item> = mutableListOf()
        val result = DataSetRemoteDataSource.getDiyResourcePage(
            "diy_background",
            offset
        )
        val sections = result.sections
        if (sections.isNullOrEmpty()) {
            // Null or empty sections end paging and return an empty page.
            offset = -1
            return list
        }
        offset = result.offset
        sections.forEach { section ->
            list.add(BackgroundTitle(section.title ?: "", section.key ?: ""))
            if (!section.items.isNullOrEmpty()) {
                list.addAll(
                    section.items.toDiyBackgroundList(
                        section.title ?: ""
                    )
                )
            }
        }
        return list
    }

    /**
     * Action items 0 and 1 always come first, and the default background follows only when
     * hasAddDefault is true.
     */
    private fun getLocalActionItems(hasAddDefault: Boolean) = mutableListOf<Item>().also {
        it.add(BackgroundActionItem(0))
        it.add(BackgroundActionItem(1))
        if (hasAddDefault) {
            val item = createDefaultItem()
            it.add(item)
        }
    }

    /**
     * Only sets hasSelect to true on items whose resource URL matches.
     */
    private fun syncBgItemStatus(resourceUrl: String) {
        _backgrounds.value?.forEach {
            if (it is DiyBackgroundItem && it.diyContent.resourceURL == resourceUrl) {
                it.hasSelect = true
            }
        }
    }

    fun getCurrentSelectItem(): DiyBackgroundItem? {
        return _backgrounds.value?.find { it is DiyBackgroundItem && it.hasSelect } as? DiyBackgroundItem
    }

    fun loadMore() {
        // Skips while the first load or another page load is running, or after the last page.
        if (_loading.value == true || loadingMore || offset == -1) {
            return
        }
        loadingMore = true
        _backgrounds.value?.let {
            if (it.isNotEmpty()) {
                // Adds the placeholder as a new list, so observers receive an update.
                _backgrounds.value = it + loadingItem
            }
        }
        viewModelScope.launch {
            var list: MutableList<Item> = getBackgroundList()
            val originList: List<Item>? = _backgrounds.value
            if (originList != null && originList.isNotEmpty()) {
                // Removes the placeholder by equality before merging.
                val mergedList = originList.minus(loadingItem).toMutableList()

                appendLastGroupItems(mergedList, list)
                list = mergedList
            }
            // When the current list is null or empty, the new page replaces it.
            _backgrounds.value = list
            loadingMore = false
        }
    }

    fun onBgItemClick(item: DiyBackgroundItem, u: Boolean = true) {
        if (hasAlreadyDownload) {
            return
        }
        downloadUrl = item.diyContent.resourceURL ?: ""
        // The bundled asset is converted to a URI directly. hasAlreadyDownload is left unchanged,
        // and the result always carries true.
        if ("file:///android_asset/images/theme/custom_background_1.webp" == downloadUrl) {
            _downloadItems.value = BgDownloadResult(saveTask.toUri(downloadUrl), downloadUrl, true)
            return
        }
        // Set before launch, so a second click during the download is ignored.
        hasAlreadyDownload = true
        viewModelScope.launch {
            val uri = saveTask.download(getApplication(), downloadUrl)
            syncBgItemStatus(downloadUrl)
            _downloadItems.value = BgDownloadResult(uri, downloadUrl, u)
            hasAlreadyDownload = false
        }
    }

    fun retry() {
        // Clears the error, then repeats the first-page flow with the current offset.
        _error.value = false
        fetchBackground()
    }

    fun updateOnItemClickEvent(item: Item) {
        // Wrapped in Event for each click.
        _onItemClick.value = Event(item)
    }
}
