/*
 * Loads festival categories through HalloweenHelper, merges them with locally stored entries, and
 * publishes the results as LiveData for the UI. loadCategories fills items with one view item per
 * category, listing local entries before online ones. loadFestivalViewItemList instead builds a
 * flat list, capped at 30, of online entries not yet stored locally, along with the categories
 * that fed it. checkRefresh and refreshData re-run these results after subscription or language
 * changes. Whenever Subscribe2 reports a subscription, every produced item gets locked set to
 * true.
 */
package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.festival.HalloweenHelper
import com.bralerix.app.ui.subscribe.Subscribe2
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalCategoryViewItem
import halloween.data.module.FestivalViewItem
import kotlinx.coroutines.launch

class GreetingsViewModel: ViewModel() {

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _items = MutableLiveData<List<FestivalCategoryViewItem>>()
    val items: LiveData<List<FestivalCategoryViewItem>> = _items

    private val _festivalCategoryList = MutableLiveData<List<FestivalCategoryItem>>()
    val festivalCategoryList: LiveData<List<FestivalCategoryItem>> = _festivalCategoryList

    private val _festivalList = MutableLiveData<List<FestivalViewItem>>()
    val festivalList: LiveData<List<FestivalViewItem>> = _festivalList

    var currentLan = ""
    /**
     * Plain flag guarding loadFestivalViewItemList against overlapping launches; it is reset on
     * both the empty and the success path.
     */
    private var isRequesting = false

    /**
     * 根据状态检查是否更新UI数据
     */
    fun checkRefresh() {
        // Until a first loadCategories has produced items, there is nothing to refresh, so callers
        // must load first.
        if (_items.value.isNullOrEmpty()) {
            return
        }

        val isSubscribed = Subscribe2.isSubscribed()
        if (isSubscribed) {
            //订阅后，将数据状态更新为已订阅
            loadCategories()
        } else {
            // currentLan holds the language of the last successful load, so a mismatch means the
            // shown data is in another language; while subscribed, every call reloads regardless.
            if (this.currentLan != HalloweenHelper.getLanguage(true)) {
                //语言切换，更新数据
                loadCategories()
            }
        }
    }

    /**
     * 加载所有分类数据
     */
    fun loadCategories() {
        // A load already in flight is not restarted; the flag is cleared again on both exits of
        // the coroutine.
        if (_initialLoading.value == true) {
            return
        }

        _initialLoading.value = true
        viewModelScope.launch {
            _error.value = false
            val categoryList =  HalloweenHelper.getCategoryList(true)
            if (categoryList.isEmpty()) {
                _initialLoading.value = false
                _error.value = true
                return@launch
            }

            // The language is read from the first category alone, so all categories are taken as
            // sharing it.
            currentLan = categoryList.first().lan

            val viewItemList = arrayListOf<FestivalCategoryViewItem>()
            categoryList.forEach {
                val list = transform(it)
                val newItem = FestivalCategoryViewItem.create(it, list)
                viewItemList.add(newItem)
            }

            _items.value = viewItemList
            _initialLoading.value = false
        }
    }

    /**
     * 获取总的festival的数据
     */
    fun loadFestivalViewItemList() {
        if (isRequesting) return

        isRequesting = true
        viewModelScope.launch {
            val categoryList =  HalloweenHelper.getCategoryList(true)
            if (categoryList.isEmpty()) {
                isRequesting = false
                return@launch
            }

            val maxSize = 30

            val viewItemList = arrayListOf<FestivalViewItem>()
            val finalCategoryList = arrayListOf<FestivalCategoryItem>()
            categoryList.forEach {
                // With 25 items from the first category, the second gets lessSize 5 and
                // contributes 5; a third sees 0 and is left out of finalCategoryList too. A
                // category that contributes zero items is still added while room remains.
                val lessSize = maxSize - viewItemList.size
                if (lessSize > 0) {
                    val itemList = filterLocalData(it)
                    val subList = itemList.take(lessSize)
                    viewItemList.addAll(subList)
                    finalCategoryList.add(it)
                }
            }
            _festivalCategoryList.value = finalCategoryList
            _festivalList.value = viewItemList
            isRequesting = false
        }
    }

    /**
     * 判断是否有将数据中的已下载的数据进行标记
     */
    fun refreshData() {
        // Snapshots are copied lists holding the same item objects, so setting locked changes the
        // items already published; assigning the new list then notifies observers.
        val newList = this._festivalList.value?.toMutableList()
        val categoryList = this._festivalCategoryList.value?.toMutableList()
        viewModelScope.launch {
            if (newList.isNullOrEmpty()) {
                return@launch
            }
            if (categoryList.isNullOrEmpty()) {
                return@launch
            }

            if (Subscribe2.isSubscribed()) {
                newList.forEach {
                    it.locked = true
                }
                _festivalList.value = newList
                return@launch
            }

            // An item is marked locked exactly when its key matches any local entry across the
            // current categories.
            val localList = HalloweenHelper.getLocalListForCategories(categoryList)
            newList.forEach {
                val key = it.key
                val isLocked = localList.any { local ->
                    local.key == key
                }
                it.locked = isLocked
            }
            _festivalList.value = newList
        }
    }

    /**
     * 过滤本地已有的数据
     */
    private suspend fun filterLocalData(onlineCategory: FestivalCategoryItem): List<FestivalViewItem> {
        val itemList = onlineCategory.list
        if (itemList.isNullOrEmpty()) {
            return emptyList()
        }

        val viewItemList = itemList.map {
            FestivalViewItem.fromFestivalItem(it)
        }.toMutableList()

        val localList = HalloweenHelper.getLocalList(onlineCategory)
        // Keeps only online entries whose key has no local match, so the result is what is not yet
        // stored locally.
        viewItemList.removeAll { item ->
            val key = item.key
            localList.any {
                it.key == key
            }
        }

        if (Subscribe2.isSubscribed()) {
            viewItemList.forEach {
                it.locked = true
            }
        }

        return viewItemList
    }

    /**
     * Puts local entries first, then online entries whose key is not local; for online keys A, B,
     * C with local B, the result is B (local), A, C.
     */
    suspend fun transform(onlineCategory: FestivalCategoryItem): List<FestivalViewItem> {
        val itemArrayList = arrayListOf<FestivalViewItem>()
        val newList = onlineCategory.list.map {
            FestivalViewItem.fromFestivalItem(it)
        }
        val localList = HalloweenHelper.getLocalList(onlineCategory)
        itemArrayList.addAll(localList)
        val unLocalList = newList.filter { item ->
            val key = item.key
            localList.none {
                it.key == key
            }
        }
        itemArrayList.addAll(unLocalList)

        if (Subscribe2.isSubscribed()) {
            itemArrayList.forEach {
                it.locked = true
            }
        }
        return itemArrayList
    }
}
