/*
 * Loads one category's keyboard themes page by page from DataSetRemoteDataSource and publishes
 * each step through pageListState, while FeedAdViewModel handles feed ads using ThemeFeedNativeAd.
 * pageOffset both addresses the next request and tags each emitted state, which lets the fragment
 * tell the first page (offset 0) from later ones.
 */
package com.bralerix.app.main.keyboard.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adslot.ThemeFeedNativeAd
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import kotlinx.coroutines.launch
import app.data.source.DataSetRemoteDataSource

class KeyboardHomeListViewModel : FeedAdViewModel() {

    private val _pageListState = MutableLiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>>()
    val pageListState: LiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>> = _pageListState
    private var pageOffset = 0
    var isAllPageComplete = false
    override fun getFeedAd(): BannerAd = ThemeFeedNativeAd

    var categoryName: String? = null

    /**
     * The value is null before the first fetch, which counts as not loading.
     */
    fun isPageListLoading(): Boolean {
        _pageListState.value?.let {
            return it.state == 1
        }
        return false
    }

    /**
     * A null response and a null item list both become an empty list.
     */
    private suspend fun getKeyboardList(sectionKey: String): List<KeyboardListItem> {
        return DataSetRemoteDataSource.getPageSection(sectionKey, pageOffset)
            ?.let { result -> result.items?.map { KeyboardListItem.from(it) } } ?: emptyList()
    }

    /**
     * Loading is emitted with the current offset before the launch. Example: a first page of 20
     * items emits offset 0 and advances the offset to 20. A following page of 12 items emits
     * offset 20, advances to 32 and sets isAllPageComplete. An empty page emits state 3 and leaves
     * the offset unchanged.
     */
    fun fetchPageThemes(category: String?) {
        _pageListState.value = ViewState(1, Pair(pageOffset, null))
        viewModelScope.launch {
            val pageList = getKeyboardList(category ?: "")
            if (pageList.isNotEmpty()) {
                _pageListState.value = ViewState(2, Pair(pageOffset, pageList))
                pageOffset += pageList.size
                // A short page means there is nothing more to load
                if (pageList.size < 20) {
                    isAllPageComplete = true
                }
            } else {
                _pageListState.value = ViewState(3, Pair(pageOffset, null))
            }
        }
    }

}
