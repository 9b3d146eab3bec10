package com.bralerix.app.main.theme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adslot.ThemeFeedNativeAd
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.common.FeedAdViewModel
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.theme.pack.toItems
import com.bralerix.app.ui.subscribe.Subscribe2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The theme packs of one category, a page at a time, with a feed ad slot after every
 * [AD_INTERVAL] packs for users who are not subscribed.
 */
class ThemePackListViewModel : FeedAdViewModel() {

    /** The res_type of the category, handed on to the preview. */
    var resType: String? = null

    private var key = ""

    /** Where the next page starts; -1 once a page came back empty. */
    private var offset = 0
    private var loadingMore = false
    private var packCount = 0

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

    override fun getFeedAd(): BannerAd = ThemeFeedNativeAd

    fun initKeyAndLoadInitial(key: String) {
        this.key = key
        loadInitial()
    }

    private fun loadInitial() {
        // A list already shown (e.g. after the view is recreated) is not fetched again.
        if (!_items.value.isNullOrEmpty()) return
        offset = 0
        packCount = 0
        _initialLoading.value = true
        _error.value = false
        viewModelScope.launch(exceptionHandler) {
            val packs = getItems()
            if (packs.isEmpty()) {
                _error.value = true
            } else {
                _items.value = withAdSlots(packs)
            }
            _initialLoading.value = false
        }
    }

    fun loadMore() {
        if (_initialLoading.value != false || offset == -1 || _items.value.isNullOrEmpty() || loadingMore) return
        loadingMore = true
        viewModelScope.launch(exceptionHandler) {
            _moreItems.value = withAdSlots(getItems())
            loadingMore = false
        }
    }

    fun retry() {
        offset = 0
        loadInitial()
    }

    private fun withAdSlots(packs: List<ThemePackItem>): List<Item> {
        val result = ArrayList<Item>()
        packs.forEach {
            result.add(it)
            packCount++
            if (packCount % AD_INTERVAL == 0 && !Subscribe2.isSubscribed()) {
                result.add(NativeAdItem(null))
            }
        }
        return result
    }

    private suspend fun getItems(): List<ThemePackItem> {
        val page = DataSetRemoteDataSource.getThemePackData(key, offset)
        val packs = page.sections?.toItems().orEmpty()
        offset = if (packs.isEmpty()) -1 else page.offset
        return packs
    }

    companion object {
        private const val AD_INTERVAL = 6
    }
}
