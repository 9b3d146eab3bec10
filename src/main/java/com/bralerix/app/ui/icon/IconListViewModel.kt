package com.bralerix.app.ui.icon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.theme.pack.toItems
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The icon packs of the icon page, a page at a time.
 */
class IconListViewModel : ViewModel() {

    /** Where the next page starts; -1 once a page came back empty. */
    private var offset = 0
    private var loadingMore = false

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _moreItems = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = _moreItems

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    // A failure shows the error page only while nothing is shown; a failed next page stays silent.
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        if (_items.value.isNullOrEmpty()) {
            _error.value = true
        }
        _initialLoading.value = false
        loadingMore = false
    }

    fun loadInitial() {
        // A list already shown (e.g. after the view is recreated) is not fetched again.
        if (!_items.value.isNullOrEmpty()) return
        offset = 0
        _initialLoading.value = true
        _error.value = false
        viewModelScope.launch(exceptionHandler) {
            val packs = getItems()
            if (packs.isEmpty()) {
                _error.value = true
            } else {
                _items.value = packs
            }
            _initialLoading.value = false
        }
    }

    fun loadMore() {
        if (_initialLoading.value != false || offset == -1 || _items.value.isNullOrEmpty() || loadingMore) return
        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            _moreItems.value = getItems()
            loadingMore = false
        }
    }

    fun retry() {
        loadInitial()
    }

    private suspend fun getItems(): List<Item> {
        val page = DataSetRemoteDataSource.getIconData(CATEGORY_KEY, offset)
        val packs = page.sections?.toItems().orEmpty()
        offset = if (packs.isEmpty()) -1 else page.offset
        return packs
    }

    private companion object {
        // The icon packs' section on the content server, as the other icon lists ask for it.
        const val CATEGORY_KEY = "icon"
    }
}
