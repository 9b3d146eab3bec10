/*
 * Loads one wallpaper category's list into LiveData for a screen: attach sets the category,
 * loadInitial fills items once, loadMore posts each further page through moreItems, and retry
 * clears the error and runs the first load again. The puzzle category is built locally from a
 * gallery entry plus the templates and never pages. Other categories ask the remote data source by
 * offset with a page size of 21, and the offset that comes back decides the next request. The
 * loading flag lets only one load run at a time, and error is set when the first load gives an
 * empty list.
 */
package com.bralerix.app.ui.wallpaper.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.toWallpaper
import com.bralerix.app.ui.ins.story.list.GalleryItem
import com.bralerix.app.ui.wallpaper.PuzzleTemplateRepository
import kotlinx.coroutines.launch

/**
 * One wallpaper category's list: its wallpapers from the content server a page at a time, or, for
 * the puzzle category, the gallery entry followed by the puzzle templates.
 */
class WallpaperListViewModel : ViewModel() {

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    /**
     * Holds only the latest extra page, not the list joined with items; loadMore never changes
     * items.
     */
    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    val loadingFeedAd: LiveData<Boolean> = MutableLiveData()
    val feedAdLoaded: LiveData<Boolean> = MutableLiveData()

    private var category = ""
    /** The offset of the next page; -1 once the last page is in. */
    private var nextOffset = 0
    private var loading = false

    val isPuzzleWallpaper: Boolean
        get() = category == PUZZLE_CATEGORY

    fun attach(category: String) {
        this.category = category
    }

    fun loadInitial() {
        // Does nothing when items already exist or a load is running, so a repeated call does not
        // reload. After an empty first result, items is an empty list, so the check passes and
        // retry can load again.
        if (!_items.value.isNullOrEmpty() || loading) return
        loading = true
        _initialLoading.value = true
        viewModelScope.launch {
            val list: List<Item> = if (isPuzzleWallpaper) {
                // The puzzle list is complete at once, so -1 makes loadMore return at once.
                nextOffset = -1
                listOf<Item>(GalleryItem()) + PuzzleTemplateRepository.getPuzzleTemplates()
            } else {
                loadPage(0)
            }
            loading = false
            _initialLoading.value = false
            // A failed request and an empty section both give an empty list, so both show as an
            // error.
            _error.value = list.isEmpty()
            _items.value = list
        }
    }

    fun loadMore() {
        // Needs a finished, non-empty first list and a next offset of 0 or more; -1 means the last
        // page is already in.
        if (loading || nextOffset < 0 || _items.value.isNullOrEmpty()) return
        loading = true
        viewModelScope.launch {
            val list = loadPage(nextOffset)
            loading = false
            _moreItems.value = list
        }
    }

    fun retry() {
        _error.value = false
        loadInitial()
    }

    private suspend fun loadPage(offset: Int): List<Item> {
        val page = DataSetRemoteDataSource.getWallpaperSectionData(category, offset, PAGE_SIZE)
        // A null page, as from a failed request, gives -1 and ends paging. If the page reports
        // offset 21, the next loadMore asks from 21.
        nextOffset = page?.offset ?: -1
        // Only the first section's items are used, each mapped with toWallpaper; a missing page,
        // section or item list gives an empty list.
        return page?.sections?.firstOrNull()?.items?.map { it.toWallpaper() }.orEmpty()
    }

    private companion object {
        /** The puzzle tab's category, as the wallpaper tabs name it (WallpaperListFragment.KEY_PUZZLE_WALLPAPER). */
        const val PUZZLE_CATEGORY = "PUZZLE_WALLPAPER"
        const val PAGE_SIZE = 21
    }
}
