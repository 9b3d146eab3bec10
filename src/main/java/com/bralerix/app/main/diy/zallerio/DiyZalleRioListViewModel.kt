/*
 * Loads the user's cool fonts from DiyZalleRioRepository into zalleRioItems and keeps the page's
 * loading, empty, deletion and ad-request signals beside them. The list is rebuilt when the view
 * model is created and on each reLoadList call. A feed ad row is added at index 4, or at the end
 * of a shorter list, either straight from the ad cache or later through insertFeedNativeAd once
 * the page has loaded an ad. The edit flag lives on the view model as well as on each row, so rows
 * built by a later reload start in the current mode.
 */
package com.bralerix.app.main.diy.zallerio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.Event
import be.FeedAdSource
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.model.ContentAdItem
import kotlinx.coroutines.launch
import zallerio.DiyZalleRioRepository

/**
 * The cool fonts the user made, as the DIY tab lists them, with at most one feed ad among them.
 */
class DiyZalleRioListViewModel : ViewModel() {

    companion object {
        /**
         * The index of the ad row, capped at the list size: with 2 fonts the ad goes at index 2,
         * the end.
         */
        private const val AD_INDEX = 4
    }

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    private val _zalleRioItems = MutableLiveData<List<Item>>()
    val zalleRioItems: LiveData<List<Item>> = _zalleRioItems

    private val _deleteFont = MutableLiveData<Event<String>>()
    val deleteFont: LiveData<Event<String>> = _deleteFont

    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    private var isEditMode = false

    init {
        reLoadList()
    }

    /**
     * Counts font rows only and leaves out the ad row.
     */
    fun getRealFontSize(): Int = _zalleRioItems.value?.count { it is ZalleRioItem } ?: 0

    fun reLoadList() {
        _loadingBar.value = true
        viewModelScope.launch {
            val items = ArrayList<Item>()
            DiyZalleRioRepository.getUserResources().forEach {
                items.add(ZalleRioItem(it.key, it).apply { isEditMode = this@DiyZalleRioListViewModel.isEditMode })
            }
            if (items.isNotEmpty()) {
                // The ad goes in at once when one is cached; otherwise the page loads one.
                val ad = FeedAdSource.getCachedAd()
                // With no cached ad, the page is asked to load one and then call
                // insertFeedNativeAd; meanwhile the list is posted without an ad.
                if (ad == null) _loadFeedAd.value = true else addFeedNativeAd(items, ContentAdItem(ad))
            }
            _zalleRioItems.value = items
            // Derived from the list, which has no ad row when there are no fonts.
            _empty.value = items.isEmpty()
            _loadingBar.value = false
        }
    }

    private fun addFeedNativeAd(items: MutableList<Item>, adItem: ContentAdItem) {
        // Keeps the list to at most one ad row; a second insert is ignored.
        if (items.any { it is ContentAdItem }) return
        items.add(AD_INDEX.coerceAtMost(items.size), adItem)
    }

    fun insertFeedNativeAd() {
        val ad = FeedAdSource.getCachedAd() ?: return
        val items = _zalleRioItems.value?.toMutableList() ?: return
        // A list without fonts gets no ad, for example after the last font was deleted.
        if (items.none { it is ZalleRioItem }) return
        addFeedNativeAd(items, ContentAdItem(ad))
        _zalleRioItems.value = items
    }

    fun clearFeedAd() {
        val items = _zalleRioItems.value ?: return
        if (items.any { it is ContentAdItem }) {
            // Keeps only the font rows.
            _zalleRioItems.value = items.filter { it is ZalleRioItem }
        }
    }

    fun openFontEdit() {
        isEditMode = true
        _zalleRioItems.value?.forEach { if (it is ZalleRioItem) it.isEditMode = true }
    }

    fun closeFontEdit() {
        isEditMode = false
        _zalleRioItems.value?.forEach { if (it is ZalleRioItem) it.isEditMode = false }
    }

    /** Deletes the font; the page drops its row, and the list empties once no font is left. */
    fun deleteItem(key: String) {
        viewModelScope.launch {
            // The repository delete finishes before the page is told to drop the row and the list
            // is updated.
            DiyZalleRioRepository.deleteZalleRio(key)
            _deleteFont.value = Event(key)
            val items = _zalleRioItems.value.orEmpty().filterNot { it is ZalleRioItem && it.key == key }
            // When the last font goes, any ad row goes with it and the page shows its empty state.
            if (items.none { it is ZalleRioItem }) {
                _zalleRioItems.value = emptyList()
                _empty.value = true
            } else {
                _zalleRioItems.value = items
            }
        }
    }
}
