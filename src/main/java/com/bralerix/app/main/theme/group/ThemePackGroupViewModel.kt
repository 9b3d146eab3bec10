/*
 * Fetches theme categories and super-theme categories from the remote data source in parallel and
 * publishes them as one view state. loadCategories sets a loading state, awaits both fetches, puts
 * the first super-theme entry in front of non-empty theme results, and publishes loaded or empty.
 * buildSubscribeTrackSpec separately builds tracking data for a tab.
 */
package com.bralerix.app.main.theme.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.track.ins.FontPageNames
import app.track.ins.ResType
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.track.TrackSpec
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ThemePackGroupViewModel : ViewModel() {

    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    private suspend fun getCategories(): MutableList<Category> {
        val dataSet = DataSetRemoteDataSource.getPageData("pack", "themes")
        // A null data set or null sections yields an empty list. The list is mutable so that
        // loadCategories can insert the super-theme at index 0.
        return dataSet?.sections?.map { Category.from(it) }?.toMutableList() ?: ArrayList()
    }

    private suspend fun getSuperCategories(): List<Category> {
        val dataSet = DataSetRemoteDataSource.getPageData("pack", "supertheme")
        // Each super-theme entry is tagged with the super-theme type name, which sets it apart
        // from ordinary theme entries.
        return dataSet?.sections?.map { Category.from(it).apply { resType = ResType.SUPERTHEM.typeName } } ?: emptyList()
    }

    fun buildSubscribeTrackSpec(tab: String): TrackSpec {
        val specData = TrackSpec()
        specData.pageName = FontPageNames.themePageName(tab)
        specData.type = ResType.THEME_PACK.typeName
        specData.putExtra("source", "icon")
        specData.key = "0"
        specData.title = "0"
        specData.setTp("0")
        return specData
    }

    fun loadCategories() {
        // 1 = loading, 2 = loaded, 3 = empty
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            // Both fetches start before either is awaited, so they overlap.
            val themesJob = async { getCategories() }
            val superThemeJob = async { getSuperCategories() }
            val list = themesJob.await()
            val superThemes = superThemeJob.await().firstOrNull()
            // The super-theme alone never fills the screen: with 0 themes and 1 super-theme, the
            // state is 3 (empty).
            if (list.isNotEmpty()) {
                if (superThemes != null) {
                    list.add(0, superThemes)
                }
                _homeState.value = ViewState(2, list)
            } else {
                _homeState.value = ViewState(3, emptyList())
            }
        }
    }
}
