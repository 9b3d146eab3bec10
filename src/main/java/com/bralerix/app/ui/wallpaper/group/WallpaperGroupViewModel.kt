/*
 * Loads wallpaper categories for the group fragment and exposes them as a ViewState through
 * homeState; it also builds and reports tracking specs.
 */
package com.bralerix.app.ui.wallpaper.group

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.track.TrackSpec
import app.track.ins.FontPageNames
import app.track.ins.ResType
import app.track.ins.TrackReporter
import app.track.ins.getSpecFromIntent
import kotlinx.coroutines.launch
import config.RemoteConfig
import app.data.source.DataSetRemoteDataSource

class WallpaperGroupViewModel : ViewModel() {

    private val _homeState = MutableLiveData<ViewState<List<Category>>>()
    val homeState: LiveData<ViewState<List<Category>>> = _homeState

    /**
     * A null page or null sections yields an empty list, not an error.
     */
    private suspend fun getCategories(): List<Category> {
        val setPage2 = DataSetRemoteDataSource.getWallpaperPageData()
        return setPage2?.sections?.map { Category.from(it) }.orEmpty()
    }

    fun buildSubscribeTrackSpec(tab: String): TrackSpec {
        return TrackSpec().apply {
            this.pageName = FontPageNames.themePageName(tab)
            this.type = ResType.THEME_PACK.typeName
            putExtra("source", "icon")
            this.key = "0"
            this.title = "0"
            this.setTp("0")
        }
    }

    fun loadCategories() {
        // State 1 is set at once on the calling thread, before the coroutine fetches, so observers
        // show loading first.
        _homeState.value = ViewState(1, emptyList())
        viewModelScope.launch {
            val advertCategory = getCategories().toMutableList()
            val diyName = RemoteConfig.getInstance().getString("puzzle_wp_tab")
            // Inserted at index 0 so the puzzle category, named from remote config, is the first
            // tab; its layout 99 equals the fragment's highlight tag value.
            advertCategory.add(0, Category(diyName, "PUZZLE_WALLPAPER", 99))
            _homeState.value = ViewState(
                2,
                advertCategory
            )
        }
    }

    fun reportTabPageShow(
        intent: Intent,
        tabPageName: String
    ) {
        // Falls back to an empty TrackSpec when the intent carries none, then overrides its page
        // name.
        val spec = intent.getSpecFromIntent() ?: TrackSpec()
        spec.pageName = tabPageName
        TrackReporter.report(
            "themepack_page",
            "show",
            spec
        )
    }
}
