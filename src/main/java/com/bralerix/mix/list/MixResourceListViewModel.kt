/*
 * Loads pages of mix resources for one category key and publishes them as LiveData, with native ad
 * entries spliced in between real items. A caller sets the key with attach, then calls loadInitial
 * for the first page into items, and loadMore for later pages, which arrive through moreItems.
 * Both paths go through getItems, which reads MixResourceRepository and moves the shared offset
 * forward, setting it to -1 once a page comes back empty. One exception handler serves both
 * launches, clearing the load-more flag and raising error only while nothing has been shown yet.
 */
package com.bralerix.mix.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.mix.data.MixResourceWrapperItem
import mix.ui.MixResourceRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MixResourceListViewModel(private val ad: BannerAd) : FeedAdViewModel() {

    private val _items = MutableLiveData<List<MixResourceWrapperItem>>()
    val items: LiveData<List<MixResourceWrapperItem>> = _items

    private val _moreItems = MutableLiveData<List<MixResourceWrapperItem>>()
    val moreItems: LiveData<List<MixResourceWrapperItem>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler()

    /**
     * Counts real items across every page so far, so ad spacing continues across page boundaries
     * instead of restarting with each page.
     */
    private var realItemCount = 0
    /**
     * Start position of the next page request; -1 means no more pages and blocks canLoadMore.
     */
    var offset = 0
    var categoryKey: String? = null

    override fun getFeedAd(): BannerAd = ad

    // Inserts a native ad after the third real item, then after every twelfth one.
    private fun addAdItems(
        list: List<MixResourceWrapperItem>
    ): List<MixResourceWrapperItem> {
        if (list.isEmpty()) return list
        val result = mutableListOf<MixResourceWrapperItem>()
        list.forEach {
            result.add(it)
            // Only items with viewType 3 advance the counter; any other item is copied through
            // without moving ad placement. Example: at counts 3, 15 and 27 an ad follows, since
            // (15 - 3) % 12 and (27 - 3) % 12 are both 0.
            if (it.viewType == 3) {
                realItemCount++
                if (realItemCount == AD_START_POSITION) {
                    result.add(MixResourceWrapperItem(2, 0, 6, NativeAdItem(null)))
                } else if ((realItemCount - AD_START_POSITION) % AD_ITEM_INTERVAL == 0) {
                    result.add(MixResourceWrapperItem(2, 0, 6, NativeAdItem(null)))
                }
            }
        }
        return result
    }

    fun loadInitial() {
        // A list that is already loaded is kept, so a repeated call does no refetch.
        if (items.value?.isNotEmpty() == true) {
            return
        }
        offset = 0
        _initialLoading.value = true
        _error.value = false
        viewModelScope.launch(exceptionHandler) {
            val rawList = getItems()
            val processedList = addAdItems(rawList.toMutableList())
            // The empty check uses the raw page, so a first page with no items sets error rather
            // than publishing an empty list.
            if (rawList.isEmpty()) {
                _error.value = true
            } else {
                _items.value = processedList
            }
            _initialLoading.value = false
        }
    }

    private var loadingMore = false
    fun loadMore() {
        if (!canLoadMore()) {
            return
        }
        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            val rawList = getItems()
            val processedList = addAdItems(rawList.toMutableList())
            _moreItems.value = processedList
            loadingMore = false
        }
    }

    private suspend fun getItems(): List<MixResourceWrapperItem> {
        val key = categoryKey
        // Without a key no request is made and offset is left as it was; loadInitial then reports
        // this as an error.
        if (key.isNullOrEmpty()) {
            return emptyList()
        }
        val resource = MixResourceRepository.getMixResource(key, offset)
        val wrapperList = resource.items
        // An empty page marks the end of the list.
        offset = if (wrapperList.isEmpty()) -1 else resource.offset
        return wrapperList
    }

    fun attach(key: String?) {
        this.categoryKey = key
    }

    /**
     * True only when the first load has finished, the end has not been reached, items are showing,
     * and no other page is being fetched.
     */
    fun canLoadMore(): Boolean {
        return _initialLoading.value == false
            && offset != -1
            && _items.value?.isNotEmpty() == true
            && !loadingMore
    }

    private inner class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Clearing the flag lets a later loadMore try again after a failed page.
            loadingMore = false
            if (_items.value?.isNotEmpty() != true) {
                _error.value = true
            }
        }
    }

    companion object {
        private const val AD_ITEM_INTERVAL = 12
        private const val AD_START_POSITION = 3
    }
}
