package halloween.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.application.AppInstance
import com.bralerix.request.RequestManager
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.ui.recommend.RecommendThemeCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The themes recommended beside the greetings: the store's recommend list, under a title. The
 * store sends the list whole, so after the first page there is no further one to load.
 */
class RecommendThemeViewModel : ViewModel() {

    private val _initialLoading = MutableLiveData<Boolean>()
    val initialLoading: LiveData<Boolean> = _initialLoading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    fun fetchInitial() {
        if (_initialLoading.value == true) return
        _initialLoading.value = true
        _error.value = false
        viewModelScope.launch {
            val page = RecommendThemeCache.getCachedThemes(0) ?: fetchRecommend()
            _initialLoading.value = false
            if (page == null || page.second.isEmpty()) {
                _error.value = true
                return@launch
            }
            _title.value = page.first
            _items.value = page.second
        }
    }

    /** The store's list comes whole with the first answer, so no further page is ever asked for. */
    fun enableLoad(): Boolean = false

    /** Nothing to load: see [enableLoad]. */
    fun fetchMore() {}

    /** The store's recommend list with the dialog's title; null when the call fails. */
    private suspend fun fetchRecommend(): Pair<String, List<Theme>>? = withContext(Dispatchers.IO) {
        try {
            val themes = RequestManager.getInstance().getApi().getVipThemes(RECOMMEND_KEY).execute()
                .body()?.takeIf { it.errorCode == 0 }?.data?.themeList ?: return@withContext null
            AppInstance.getInstance().context.getString(R.string.greetings_recommend_title) to themes
        } catch (e: Exception) {
            null
        }
    }

    private companion object {
        const val RECOMMEND_KEY = "recommend"
    }
}
