/*
 * Backs a paged list of cool-font resources for one category, exposing the list, an
 * initial-loading flag and an error flag as LiveData. attach stores the category and starts the
 * first load. That load fetches a page of resources, an icon row and highlight guides in parallel
 * and splices the extra rows into the list. loadMore then appends further pages until the server
 * offset runs out. Ad rows are placed by a running resource counter and later swapped, stripped or
 * re-added by refreshAds and setRemoveAd, while refreshStatus syncs each resource's added flag
 * with the unlocked fonts and all coroutine failures go through one shared handler.
 */
package com.bralerix.zallerio.ui.viewmodel

import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.cache.ViewAd
import adunit.AdManager
import config.AppConfig.DEV
import app.data.source.DataSetRemoteDataSource
import app.extension.getPageName
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.track.ins.ZalleRioTracker
import app.track.ins.FontPageNames
import app.track.ins.ResType
import app.track.ins.unlockListOf
import com.bralerix.app.data.model.common.AdPlaceholder
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.ins.getAllItems
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import com.bralerix.zallerio.model.ins.HighlightGuide
import com.bralerix.zallerio.model.ins.HighlightGuideGroup
import com.bralerix.zallerio.model.ins.IconGroup
import com.bralerix.zallerio.model.ins.InsGroup
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZalleRioListViewModel : ViewModel() {

    companion object {
        private const val TAG = "ZalleRioListViewModel"

        const val AD_PERIOD_MIN = 4
        const val AD_OFFSET = 1

        /**
         * Positions in the first page's list where the extra rows go; they count ad rows too,
         * since the page list already holds ads.
         */
        private const val ICON_INSERT_INDEX = 9
        private const val HIGHLIGHT_INSERT_INDEX = 4
        private const val INS_INSERT_INDEX = 1
        /**
         * Number of highlight entries requested per load.
         */
        private const val HIGHLIGHT_GUIDE_COUNT = 4
    }

    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    /**
     * Set by attach; when still empty, loadInitial fills it from the first category.
     */
    var key = ""
    private var name = ""
    private var loadingMore = false
    /**
     * Server paging cursor for the next getItems call; -1 marks that no more pages exist and stops
     * loadMore.
     */
    private var offset = 0
    /**
     * Running count of resources across loaded pages, so ad spacing carries on from one page to
     * the next instead of restarting.
     */
    private var resourceCount = 0
    private var highlightCategoryKey = ""

    /**
     * Number of resources between ads; 0 or less turns ad insertion off.
     */
    var adInsertPeriod = 0
    private var isRemoveAd = false
    private var addedFontCount = 0

    private val bgList = listOf(
        R.drawable.bg_highlight_guide_group_1,
        R.drawable.bg_highlight_guide_group_2,
        R.drawable.bg_highlight_guide_group_3,
        R.drawable.bg_highlight_guide_group_4,
    )

    fun attach(categoryKey: String, categoryName: String) {
        this.key = categoryKey
        this.name = categoryName
        loadInitial()
    }

    private fun loadInitial() {
        // Skips the load when a list is already shown, so a repeated attach keeps the current
        // data.
        if (!_items.value.isNullOrEmpty()) {
            return
        }
        _initialLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            // With no category key, the first "zalleRio" category is used, and its name feeds the
            // tab page name.
            if (key.isEmpty()) {
                val local = DataSetRemoteDataSource.getCategories("zalleRio", "fonts").firstOrNull()
                key = local?.key ?: ""
                name = local?.name ?: ""
            }
            // The three requests run concurrently; a failure in any of them cancels this coroutine
            // and lands in exceptionHandler.
            val deferredItems = async { getItems() }
            val deferredGuides = async { getHighlightItems() }
            val deferredIcons = async { getIconItems() }

            val items = deferredItems.await()
            val guideGroup = deferredGuides.await()
            val iconGroup = deferredIcons.await()

            val result = ArrayList<Any>()
            // An empty first page counts as an error, and the empty result is still published so
            // observers leave the loading state.
            if (items.isEmpty()) {
                _error.value = true
            } else {
                result.addAll(items)
                // Insertions run from the highest index down, so each leaves the lower targets in
                // place; with ten or more entries the icon row goes in at 9, the guides at 4 push
                // it to 10, and the banner at 1 pushes it to 11 and the guides to 5.
                if (iconGroup != null && items.size > ICON_INSERT_INDEX) {
                    result.add(ICON_INSERT_INDEX, iconGroup)
                }
                if (guideGroup != null && items.size > HIGHLIGHT_INSERT_INDEX) {
                    result.add(HIGHLIGHT_INSERT_INDEX, guideGroup)
                }
                if (items.size > 1) {
                    result.add(INS_INSERT_INDEX, InsGroup(R.drawable.img_zallerio_banner_inshomepage))
                }
            }
            _items.value = result
            _initialLoading.value = false
        }
    }

    fun loadMore() {
        // Ignored while the first load runs, while a page is already loading, or when offset is
        // -1.
        if (_initialLoading.value == true || loadingMore || offset == -1) {
            return
        }
        loadingMore = true
        val currentItems = _items.value
        if (!currentItems.isNullOrEmpty()) {
            // A LoadingItem footer shows while the page loads; it is stripped when the page
            // arrives, or by exceptionHandler on failure.
            _items.value = currentItems.toMutableList().apply { add(LoadingItem()) }
        }
        viewModelScope.launch(exceptionHandler) {
            val newItems = getItems()
            // Reads the list again rather than reusing currentItems, since it may have changed
            // while the request ran.
            val items = _items.value
            _items.value = if (items.isNullOrEmpty()) {
                newItems
            } else {
                items.toMutableList().apply {
                    removeAll { it is LoadingItem }
                    addAll(newItems)
                }
            }
            loadingMore = false
        }
    }

    fun retry() {
        // Restarts from the first page; loadInitial only loads when the list is empty, as it is
        // after a failed first load.
        offset = 0
        _error.value = false
        loadInitial()
    }

    /**
     * When ads are off, every AdPlaceholder and ViewAd is dropped; otherwise each placeholder is
     * swapped for a cached ad if one is available, and placeholders without an ad stay for a later
     * call. The list is republished only if something changed.
     */
    fun refreshAds() {
        val items = _items.value
        if (items.isNullOrEmpty()) {
            return
        }
        val isSubscribed = Subscribe2.isSubscribed()
        val list = ArrayList<Any>()
        var changed = false
        if (isSubscribed || isRemoveAd) {
            items.forEach {
                if (it is AdPlaceholder || it is ViewAd) {
                    changed = true
                } else {
                    list.add(it)
                }
            }
        } else {
            items.forEach {
                if (it is AdPlaceholder) {
                    val ad = AdManager.getCachedAd()
                    if (ad != null) {
                        changed = true
                        list.add(ad)
                    } else {
                        list.add(it)
                    }
                } else {
                    list.add(it)
                }
            }
        }
        if (changed) {
            _items.value = list
        }
    }

    fun refreshStatus(isLimitLocked: Boolean = false) {
        if (DEV) {
            Log.i(TAG, "refreshStatus: isLimitLocked: $isLimitLocked")
        }
        val items = _items.value
        if (items.isNullOrEmpty()) {
            return
        }
        // Also refreshes addedFontCount, which reportDownloadClick sends as cnt.
        val addedFonts = LimitUnlockManager.getUnlockedCoolFonts()
        updateAddedFontList(addedFonts)
        // With no unlocked fonts the flags stay as they are, unless the caller reports a limit
        // lock, in which case every item is set back to not added.
        if (addedFonts.isEmpty() && !isLimitLocked) {
            return
        }
        var changed = false
        items.forEach { item ->
            if (item is ZalleRioResourceItem) {
                val status = addedFonts.contains(item.resource)
                if (item.resource.isAdded != status) {
                    // The flag is changed in place on the shared resource, and the same list
                    // instance is posted again so observers are notified.
                    item.resource.isAdded = status
                    changed = true
                }
            }
        }
        if (changed) {
            _items.value = items
        }
        if (DEV) {
            Log.i(TAG, "refreshStatus: changed: $changed , addedCoolFonts.size: ${addedFonts.size}")
        }
    }

    fun setRemoveAd(isRemove: Boolean) {
        isRemoveAd = isRemove
        if (isRemove) {
            refreshAds()
        } else {
            val items = _items.value
            if (items.isNullOrEmpty()) {
                return
            }
            val resultList = ArrayList<Any>()
            // Rebuilds the ad slots from scratch: existing ad rows are dropped and the counter
            // restarts, counting every row of the current list, and an ad follows each row whose
            // count minus one divides by adInsertPeriod.
            resourceCount = 0
            val adInsertPeriod = adInsertPeriod
            items.forEach {
                if (it !is ViewAd && it !is AdPlaceholder) {
                    resultList.add(it)
                }
                resourceCount++
                if (adInsertPeriod > 0 && (resourceCount > 1 || items.size > 1)) {
                    if ((resourceCount - 1) % adInsertPeriod == 0) {
                        val ad = AdManager.getCachedAd() ?: AdPlaceholder
                        resultList.add(ad)
                    }
                }
            }
            _items.value = resultList
        }
    }

    fun buildActivateTrackSpec(intent: Intent?): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = getZalleRioTabPageName()
        // The intent's page name replaces the tab page name unless it is "0".
        if (intent?.getPageName() != "0") {
            trackSpec.pageName = intent.getPageName()
        }
        trackSpec.type = ResType.COOL_FONT.typeName
        trackSpec.title = "0"
        trackSpec.key = "0"
        return trackSpec
    }

    fun reportDownloadClick(item: ZalleRioResourceItem, intent: Intent?) {
        // Fonts that are already added are not reported.
        if (item.resource.isAdded()) {
            return
        }
        val trackSpec = TrackSpec()
        trackSpec.pageName = getZalleRioTabPageName()
        if (intent?.getPageName() != "0") {
            trackSpec.pageName = intent.getPageName()
        }
        trackSpec.type = ResType.COOL_FONT.typeName
        trackSpec.putExtra("cnt", addedFontCount.toString())
        trackSpec.title = item.resource.preview ?: ""
        trackSpec.key = item.resource.getID() ?: ""
        trackSpec.unlockList = item.lock.unlockListOf()
        ZalleRioTracker.trackZalleRioDownloadClick(trackSpec)
    }

    private suspend fun getItems(): List<Any> {
        val data = DataSetRemoteDataSource.getZalleRioData(key, offset)
        val items = data.toZalleRioResourceItemList()
        // An empty or missing page sets offset to -1, which ends paging.
        offset = if (items.isNotEmpty() && data != null) data.offset else -1
        val output = ArrayList<Any>()
        val addedCoolFonts = LimitUnlockManager.getUnlockedCoolFonts()
        updateAddedFontList(addedCoolFonts)
        val adInsertPeriod = adInsertPeriod
        items.forEach {
            it.resource.isAdded = addedCoolFonts.contains(it.resource)
            output.add(it)
            // With adInsertPeriod 4 and a first page of several items, counts 1, 5 and 9 give
            // (count - 1) % 4 == 0, so ads follow the 1st, 5th and 9th resources; a single-item
            // first page gets no ad after its only resource, because the count is still 1.
            resourceCount++
            // An ad (or a placeholder for one) follows every adInsertPeriod-th resource
            if (!isRemoveAd && adInsertPeriod > 0 && (resourceCount > 1 || items.size > 1) && (resourceCount - 1) % adInsertPeriod == 0) {
                // A placeholder holds the slot when no ad is cached; refreshAds later swaps it for
                // a real ad.
                val ad = AdManager.getCachedAd() ?: AdPlaceholder
                output.add(ad)
            }
        }
        return output
    }

    private suspend fun getIconItems(): IconGroup? {
        // Runs the icon request for the first 10 icons on the IO dispatcher; returning null on an
        // empty result makes loadInitial skip the icon row.
        val channelPage = withContext(Dispatchers.IO) {
            DataSetRemoteDataSource.getIconData("icon", 0, 10)
        }
        val items = channelPage.sections?.toItems() ?: emptyList()
        return if (items.isNotEmpty()) {
            IconGroup(items)
        } else {
            null
        }
    }

    private suspend fun getHighlightItems(): HighlightGuideGroup? {
        // The highlight category key is looked up once and kept for later loads; if none is found,
        // no guide row is shown.
        if (highlightCategoryKey.isEmpty()) {
            highlightCategoryKey = DataSetRemoteDataSource.getPageData("highlight", "highlight")?.sections?.firstOrNull()?.key ?: ""
        }
        if (highlightCategoryKey.isEmpty()) {
            return null
        }
        val data = DataSetRemoteDataSource.getHighlightData(highlightCategoryKey, 0, HIGHLIGHT_GUIDE_COUNT)
        val items = data.getAllItems()
        // Keeps at most four guides.
        val guideList = if (items.size > 4) {
            items.subList(0, 4)
        } else {
            items
        }
        val highlightGuides = guideList.mapIndexed { index, highlightItem ->
            val bg = bgList[index % bgList.size]
            HighlightGuide(highlightItem, bg)
        }
        return HighlightGuideGroup(highlightGuides)
    }

    fun getZalleRioTabPageName(): String {
        return FontPageNames.coolFontsPageName(name)
    }

    private fun updateAddedFontList(addedFonts: List<ZalleRioResouce>) {
        addedFontCount = addedFonts.size
    }

    // Shows the error state only when nothing has been loaded yet
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _initialLoading.value = false
        // Clearing both flags keeps a failed load from blocking later loadMore calls.
        loadingMore = false
        val items = _items.value
        if (items.isNullOrEmpty()) {
            _error.value = true
        } else if (items.any { it is LoadingItem }) {
            _items.value = items.filterNot { it is LoadingItem }
        }
    }

}
