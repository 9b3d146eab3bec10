/*
 * Loads keyboard themes for one category page by page and publishes each request's outcome through
 * pageListState. attach sets the category and starting offset and should run before
 * fetchPageThemes. fetchPageThemes emits a loading state and then the page or an empty result, and
 * the offset advances only on a non-empty page.
 */
package com.bralerix.app.main.keyboard.slide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import app.data.source.DataSetRemoteDataSource
import kotlinx.coroutines.launch
import kotlin.Pair

class KeyboardSlideViewModel : ViewModel() {
    private var categoryKey: String? = null
    private var pageOffset = 0

    private val _pageListState = MutableLiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>>()
    val pageListState: LiveData<ViewState<Pair<Int, List<KeyboardListItem>?>>>
        get() = _pageListState

    var isAllPageComplete = false

    private var isPaused = false

    fun attach(key: String?, offset: Int) {
        categoryKey = key
        pageOffset = offset
    }

    fun fetchPageThemes() {
        // State 1 goes out before the request, and isPageListLoading reports true only while it is
        // the latest value.
        _pageListState.value = ViewState(1, pageOffset to null)
        viewModelScope.launch {
            val cardList = getKeyboardList()
            if (cardList.isNotEmpty()) {
                _pageListState.value = ViewState(2, pageOffset to cardList)
                // The offset advances after emitting, so the pair holds the start offset: from 0,
                // a 20-item page emits (0, list) and leaves the offset at 20.
                pageOffset += cardList.size
                // A page shorter than 20 ends paging, while an empty page only emits state 3 and
                // leaves this flag unchanged.
                if (cardList.size < 20) {
                    isAllPageComplete = true
                }
            } else {
                _pageListState.value = ViewState(3, pageOffset to null)
            }
        }
    }

    /** Loads the next page of keyboards for the current category. */
    private suspend fun getKeyboardList(): List<KeyboardListItem> {
        val section = DataSetRemoteDataSource.getKeyboardSections(categoryKey.orEmpty(), pageOffset)
        return section?.items?.map {
            KeyboardListItem.from(it)
        } ?: emptyList()
    }

    fun setPaused(paused: Boolean) {
        isPaused = paused
    }

    /**
     * Returns the flag as it was and then clears it, so only the first caller sees a true value.
     */
    fun isPaused() = isPaused.apply {
        isPaused = false
    }

    fun isPageListLoading(): Boolean {
        val pageState = _pageListState.value
        return pageState?.state == 1
    }
}
