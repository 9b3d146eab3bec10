/*
 * Builds and publishes the list of user-made custom themes, mixing in at most one cached feed ad,
 * along with loading, empty and delete-event state as LiveData. The list loads when the ViewModel
 * is created. It reloads whenever ThemeManager reports a theme change. Each load wraps the custom
 * themes in ThemeItem entries and either places a cached ad or signals through loadFeedAd that
 * none is cached. Deleting a theme removes it through ThemeManager, edits the current list in
 * place and re-sorts the ad. Edit mode is a flag on each ThemeItem.
 */
package com.bralerix.app.main.diy.theme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.cache.ViewAd
import app.track.ins.putCount
import app.track.ins.putSource
import app.util.Event
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.ContentAdItem
import be.FeedAdSource
import kotlinx.coroutines.launch
import themecore.ThemeListeners
import theme.ThemeManager

class DiyThemeViewModel : ViewModel() {

    companion object {
        private const val TAG = "DiyThemeViewModel"
        /**
         * Zero-based slot for the ad. With six themes the ad goes to index 4 and becomes the fifth
         * entry. With four or fewer themes it is appended last.
         */
        private const val AD_INDEX = 4
    }

    /**
     * Any theme change rebuilds the whole list with fresh ThemeItem objects, so edit flags set on
     * the old items are lost.
     */
    private val diyThemeChangedListener = ThemeListeners.ThemeChangeListener {
        reLoadFontList()
    }

    private val _loadingBar = MutableLiveData<Boolean>()
    val loadingBar: LiveData<Boolean> = _loadingBar

    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items

    private val _deleteTheme = MutableLiveData<Event<String>>()
    val deleteTheme: LiveData<Event<String>> = _deleteTheme

    private val _loadFeedAd = MutableLiveData<Boolean>()
    val loadFeedAd: LiveData<Boolean> = _loadFeedAd

    init {
        ThemeManager.getInstance().addThemeChangeListener(diyThemeChangedListener)
        loadThemeList()
    }

    /**
     * Counts only ThemeItem entries, so the ad entry is excluded. Returns 0 before the first load
     * has set a value.
     */
    fun getRealThemeSize(): Int {
        return _items.value?.count { it is ThemeItem } ?: 0
    }

    /**
     * The flags change on the existing items without setting a new list value. Observers are
     * notified only if the ad check below reorders the list.
     */
    fun closeThemeEdit() {
        _items.value?.let { rawList ->
            rawList.forEach {
                if (it is ThemeItem) {
                    it.isEditing = false
                }
            }
        }
        checkFeedListAdOrder()
    }

    fun openThemeEdit() {
        _items.value?.forEach {
            if (it is ThemeItem) {
                it.isEditing = true
            }
        }
    }

    fun buildTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = "diy_keyboard"
            type = "keyboard"
            putSource("my_font")
            putCount(((_items.value?.count { it is ThemeItem }) ?: 0).toString())
        }
    }

    fun deleteItem(item: ThemeItem) {
        val key = item.key
        viewModelScope.launch {
            // Items without a CustomTheme are ignored: nothing is deleted and no delete event
            // fires.
            val customTheme = item.customTheme ?: return@launch
            ThemeManager.getInstance().deleteCustomTheme(customTheme)
            deleteItems(key)
            ThemeManager.getInstance().setThemeToDelete(null)
        }
    }

    fun reLoadFontList() {
        loadThemeList()
    }

    // Inserts the ad at AD_INDEX (or at the end of shorter lists) unless the list already holds one.
    private fun addFeedNativeAd(items: MutableList<Item>, ad: ViewAd?) {
        if (items.any { it is ContentAdItem }) {
            return
        }
        val adItem = ContentAdItem(ad)
        if (items.size > AD_INDEX) {
            items.add(AD_INDEX, adItem)
        } else {
            items.add(adItem)
        }
    }

    fun insertFeedNativeAd() {
        val ad = FeedAdSource.getCachedAd() ?: return
        // Works only when the current value is a MutableList, as the ArrayLists built here are.
        // The same list is mutated and then set again so observers are notified.
        val rawList = _items.value as? MutableList<Item> ?: return
        addFeedNativeAd(rawList, ad)
        _items.value = rawList
    }

    fun clearFeedAd() {
        _items.value?.apply {
            // Publishes a new list holding only theme entries, which drops the ad. An empty list
            // is left untouched.
            if (!isNullOrEmpty()) {
                _items.value = filter { it is ThemeItem }.toList()
            }
        }
    }

    // An ad left at the top of the list is moved back to its regular position.
    private fun checkFeedListAdOrder() {
        val currentList = _items.value ?: return
        // Acts only when the first entry is an ad. For example, [ad, t1, t2] keeps two themes, 2
        // is not above AD_INDEX, so the result is [t1, t2, ad].
        if (currentList.indexOfFirst { it is ContentAdItem } == 0) {
            val firstAd = currentList.getOrNull(0).takeIf { it is ContentAdItem } as? ContentAdItem
                ?: return
            val newList = currentList.filter { it is ThemeItem }.toMutableList()
            addFeedNativeAd(newList, firstAd.ad)
            _items.value = newList
        }
    }

    /**
     * Rebuilds the list in place: themes keep their order, and only the first ad is reinserted.
     * Any further ads are dropped.
     */
    private fun sortFeedNativeAd(items: MutableList<Item>) {
        val filterList = items.filter { it is ThemeItem }
        val adItem = items.firstOrNull { it is ContentAdItem }
        items.clear()
        items.addAll(filterList)
        adItem?.let {
            if (items.size > AD_INDEX) {
                items.add(AD_INDEX, it)
            } else {
                items.add(it)
            }
        }
    }

    private fun deleteItems(key: String) {
        // The delete event fires before the list changes, even if the list cannot be edited below.
        _deleteTheme.value = Event(key)

        val rawItems = _items.value as? MutableList<Item> ?: return
        rawItems.removeAll {
            it is ThemeItem && it.key == key
        }

        // When no themes remain, the ad is removed from the published list and the empty flag is
        // set.
        if (getRealThemeSize() <= 0) {
            clearFeedAd()
            _empty.value = true
        } else {
            // For example, themes t1 to t6 with the ad at index 4: deleting t2 gives
            // [t1,t3,t4,ad,t5,t6], and re-sorting gives [t1,t3,t4,t5,ad,t6].
            sortFeedNativeAd(rawItems)
            _items.value = rawItems
        }
    }

    private fun getFontItems(): List<Item> {
        val diyItems = ThemeManager.getInstance().customThemes
        // With no themes, no ad is placed and no ad load is requested.
        if (diyItems.isEmpty()) {
            return ArrayList()
        }
        val items = ArrayList<Item>(diyItems.size)
        for (customTheme in diyItems) {
            // Null entries from ThemeManager are skipped.
            if (customTheme != null) {
                val item = ThemeItem(customTheme.getThemeKey().orEmpty(), customTheme, customTheme.getPreviewDrawable())
                items.add(item)
            }
        }
        val ad = FeedAdSource.getCachedAd()
        if (ad == null) {
            // Signals observers that no ad is cached. insertFeedNativeAd can place one later.
            _loadFeedAd.value = true
        } else {
            addFeedNativeAd(items, ad)
        }
        return items
    }

    private fun loadThemeList() {
        // Set before the coroutine starts, so the loading state shows first.
        _loadingBar.value = true
        _empty.value = false
        viewModelScope.launch {
            val items = getFontItems()
            if (items.isEmpty()) {
                // Replaces any previous items, so deleted entries do not linger.
                _items.value = ArrayList()
                _empty.value = true
            } else {
                _items.value = items
            }
            _loadingBar.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init, so reloads stop once the ViewModel is cleared.
        ThemeManager.getInstance().removeThemeChangeListener(diyThemeChangedListener)
    }
}
