/*
 * Fetches pages of theme pack items for a key from DataSetRemoteDataSource and publishes them
 * through LiveData as a growing list of view items, along with initial-loading and error flags.
 * initKeyAndLoadInitial must be called first to set the key. loadMore then appends further pages,
 * using the offset returned by the previous fetch. Each item's view type comes from its running
 * position in a repeating cycle of STYLE_COUNT slots, and type 3 items are packed into shared
 * group items. Both launches update showPosition, offset and loadingMore across calls.
 */
package com.bralerix.app.ui.widget.list

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.AppConfig
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.LoadingItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.ui.widget.list.model.WidgetGroupViewItem
import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class WidgetListViewModel : ViewModel() {

    companion object {
        private const val TAG = "WidgetListViewModel"
        const val STYLE_COUNT = 9

        /**
         * Maps a position within the cycle to a view type. Remains 1 and 2 give 2, remains 4 and 5
         * give 3, and 0, 3, 6, 7 and 8 give 1.
         */
        fun resolveViewType(remain: Int): Int {
            return when (remain) {
                1, 2 -> 2
                4, 5 -> 3
                else -> 1
            }
        }
    }

    private var key: String = ""
    /**
     * This is the paging cursor sent to the remote source. It is set to -1 once a fetch returns no
     * items, which makes loadMore return early. retry sets it back to 0.
     */
    private var offset = 0
    /**
     * Blocks overlapping loadMore fetches. It is cleared when a fetch succeeds and in
     * exceptionHandler.
     */
    private var loadingMore = false

    private val _items = MutableLiveData<MutableList<Item>>()
    val items: LiveData<MutableList<Item>>
        get() = _items

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean>
        get() = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean>
        get() = _error

    /**
     * Counts placed items across all pages so the style cycle carries on from page to page. Only
     * loadInitial resets it.
     */
    private var showPosition = 0

    fun initKeyAndLoadInitial(key: String) {
        this.key = key
        loadInitial()
    }

    private fun loadInitial() {
        // Fetches only when nothing is loaded yet, so calling it again while a list is shown does
        // nothing, even if the key has changed.
        if (_items.value.isNullOrEmpty()) {
            showPosition = 0
            _initialLoading.value = true
            viewModelScope.launch(exceptionHandler) {
                val items = getItems()
                // An empty first page is reported through the error flag rather than published as
                // an empty list.
                if (items.isEmpty()) {
                    _error.value = true
                } else {
                    _items.value = wrapperItems(items)
                }
                _initialLoading.value = false
            }
        }
    }

    private fun wrapperItems(items: List<ThemePackItem>): MutableList<Item> {
        val wrapperItems = ArrayList<Item>()
        if (items.isNullOrEmpty()) {
            return wrapperItems
        }
        items.forEachIndexed { index, item ->
            val remain = showPosition % STYLE_COUNT
            // For example, showPosition 13 gives remain 4, so the item gets view type 3 and goes
            // into a group.
            val viewType = resolveViewType(remain)
            if (AppConfig.DEV) {
                Log.i(
                    TAG,
                    "wrapperItems: index: $index, showPosition: $showPosition, remain: $remain , viewType: $viewType , item: $item"
                )
            }

            // view type 3 is shown as a group holding up to two items
            if (viewType == 3) {
                addBigGroupItem(wrapperItems, viewType, item)
            } else {
                wrapperItems.add(WidgetViewItem(viewType, item))
                showPosition++
            }
        }
        return wrapperItems
    }

    private fun addBigGroupItem(
        wrapperItems: MutableList<Item>,
        viewType: Int,
        item: ThemePackItem
    ) {
        // Searches the whole list, so the item may join a group placed before later single items;
        // a page's first group may be the second half of one that the last page left open.
        val lastBigGroup = wrapperItems.findLast { it is WidgetGroupViewItem }
            ?: _items.value?.findLast { it is WidgetGroupViewItem }
        if (lastBigGroup == null) {
            wrapperItems.add(WidgetGroupViewItem(viewType, item))
            showPosition++
        } else if (lastBigGroup is WidgetGroupViewItem) {
            // Fills the last group's empty slots in order. When that group comes from the
            // published list, it is changed in place, so the item joins it without adding a new
            // entry to this page. When both slots are full, a new group is started only if
            // hasItemsVerify is true.
            if (lastBigGroup.item1 == null) {
                lastBigGroup.item1 = item
                showPosition++
            } else if (lastBigGroup.item2 == null) {
                lastBigGroup.item2 = item
                showPosition++
            } else if (lastBigGroup.hasItemsVerify) {
                wrapperItems.add(WidgetGroupViewItem(viewType, item))
                showPosition++
            }
        }
    }

    private fun wrapperMoreItems(items: List<ThemePackItem>): MutableList<Item> {
        val oldItems = _items.value
        // Removes the LoadingItem placeholder that loadMore appended, before the old and new items
        // are merged into a new list.
        if (!oldItems.isNullOrEmpty()) {
            //去除本次的加载更多
            oldItems.removeAll { it is LoadingItem }
        }
        val allItems = ArrayList<Item>()
        if (!oldItems.isNullOrEmpty()) {
            allItems.addAll(oldItems)
        }
        val moreItems = wrapperItems(items)
        if (moreItems.isNotEmpty()) {
            allItems.addAll(moreItems)
        }
        return allItems
    }

    fun loadMore() {
        if (_initialLoading.value == true) {
            return
        }
        if (offset == -1) {
            return
        }
        // Paging needs a loaded first page, so this returns early when the list is empty.
        if (_items.value.isNullOrEmpty()) {
            return
        }
        if (loadingMore) {
            return
        }
        loadingMore = true
        val oldItems = _items.value
        if (!oldItems.isNullOrEmpty()) {
            // Adds a loading row to the same list instance and republishes that list so observers
            // show it.
            oldItems.add(LoadingItem())
            _items.value = oldItems
        }
        viewModelScope.launch(exceptionHandler) {
            val items = getItems()
            // If the page is empty, getItems has already set offset to -1, and the result is the
            // old items without the placeholder.
            val allItems = wrapperMoreItems(items)
            _items.value = allItems
            loadingMore = false
        }
    }

    /**
     * Handles failures from either launch by unblocking loadMore. It sets the error flag only when
     * no items are shown.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        loadingMore = false
        if (_items.value.isNullOrEmpty()) {
            _error.value = true
        }
    }

    /**
     * Clears the error flag and resets paging. loadInitial then fetches only if the list is still
     * empty.
     */
    fun retry() {
        offset = 0
        _error.value = false
        loadInitial()
    }

    private suspend fun getItems(): MutableList<ThemePackItem> {
        val page = DataSetRemoteDataSource.getWidgetSectionData(key, offset)
        val items = page.sections?.toItems() ?: listOf()
        // For example, a page with 10 items and page.offset 20 sets offset to 20, while an empty
        // page sets it to -1.
        offset = if (items.isEmpty()) -1 else page.offset
        if (AppConfig.DEV) {
            Log.i(TAG, "getItems: list.size: ${items.size}")
        }
        return items.toMutableList()
    }
}
