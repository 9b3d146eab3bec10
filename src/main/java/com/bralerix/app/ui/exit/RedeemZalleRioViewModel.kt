/*
 * Fetches a short list of cool fonts for the stay popup into items and builds the tracking specs
 * for the popup. attach starts the fetch, refreshAds posts the same list to observers again, and
 * the report methods send the show and download-click events under the page name stay_popup.
 */
package com.bralerix.app.ui.exit

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import app.extension.getSource
import app.track.ins.ResType
import app.track.ins.TrackReporter
import com.bralerix.app.track.TrackSpec
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import kotlinx.coroutines.launch

/**
 * The cool fonts that the stay dialog offers: the first page of the first cool-font category on
 * the content server.
 */
class RedeemZalleRioViewModel : ViewModel() {

    private val _items = MutableLiveData<List<ZalleRioResourceItem>>()
    val items: LiveData<List<ZalleRioResourceItem>> = _items

    fun attach() {
        // Only a null value starts a fetch, so a list already set, even an empty one, is kept.
        if (_items.value != null) return
        viewModelScope.launch {
            val category = DataSetRemoteDataSource.getCategories("zalleRio", "fonts").firstOrNull()
            // With no category, no page is requested and data stays null.
            val data = category?.let { DataSetRemoteDataSource.getZalleRioData(it.key, 0, PAGE_SIZE) }
            // take caps the list at PAGE_SIZE (6) even if the page brings more.
            _items.value = data.toZalleRioResourceItemList().take(PAGE_SIZE)
        }
    }

    /** Binds the list again, so a feed ad loaded meanwhile reaches the rows. */
    fun refreshAds() {
        // Setting the same list again makes LiveData notify its active observers, so the rows are
        // bound again.
        _items.value?.let { _items.value = it }
    }

    fun buildTrackSpec(intent: Intent): TrackSpec {
        return TrackSpec().apply {
            pageName = PAGE_NAME
            type = ResType.COOL_FONT.typeName
            putExtra("source", intent.getSource())
        }
    }

    fun reportPageShow() {
        TrackReporter.report(PAGE_NAME, "show", TrackSpec().apply { pageName = PAGE_NAME })
    }

    fun reportDownloadClick(item: ZalleRioResourceItem) {
        TrackReporter.report(PAGE_NAME, "download_click", TrackSpec().apply {
            pageName = PAGE_NAME
            type = ResType.COOL_FONT.typeName
            // A missing id or preview is reported as "0".
            key = item.resource.mID ?: "0"
            title = item.resource.mPreview ?: "0"
        })
    }

    private companion object {
        const val PAGE_NAME = "stay_popup"
        const val PAGE_SIZE = 6
    }
}
