package com.bralerix.zallerio.ui.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.source.DataSetRemoteDataSource
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import fonts.FontEventHub
import kotlinx.coroutines.launch
import mix.ui.MixResourceRepository

/**
 * The letter screen with a tab for each cool font of the list it was opened from: the letters it
 * pages through, the font picked in the tabs (whose status, download and apply work as on the
 * detail screen), and the next page of the category's fonts, loaded when the last tab is picked.
 */
class ZalleRioLetterNewViewModel(application: Application) : ZalleRioContentViewModel(application) {

    private val _items = MutableLiveData<List<ZalleRioResouce>>()

    /** Each page of fonts loaded after the first, to be added as tabs. */
    val items: LiveData<List<ZalleRioResouce>> = _items

    /** The 26 letters in both cases ("Aa") and, last, the preview text. */
    val zalleRioLetters: List<String> by lazy {
        val upper = FontEventHub.getUpperCaseLetters()
        val lower = FontEventHub.getLowerCaseLetters()
        upper.mapIndexed { index, s -> s + lower[index] } +
            getApplication<Application>().getString(R.string.zallerio_preview_zallerio)
    }

    private val zalleRioList = mutableListOf<ZalleRioResouce>()
    private var categoryKey = ""
    private var offset = 0
    private var isMix = false
    private var loadingMore = false

    fun attachResource(
        resource: ZalleRioResouce,
        categoryKey: String,
        list: List<ZalleRioResouce>,
        offset: Int,
        isMix: Boolean
    ) {
        this.categoryKey = categoryKey
        this.offset = offset
        this.isMix = isMix
        zalleRioList.clear()
        zalleRioList.addAll(list)
        attachResource(resource)
    }

    /** The font of the tab at [position], or null outside the tabs. */
    fun findZalleRioResourceByPosition(position: Int): ZalleRioResouce? = zalleRioList.getOrNull(position)

    fun selectedZalleRio(resource: ZalleRioResouce) {
        attachResource(resource)
        if (zalleRioList.indexOf(resource) == zalleRioList.size - 1) {
            loadMore()
        }
    }

    private fun loadMore() {
        // One page at a time; an offset of -1 means the category has no more pages.
        if (loadingMore || offset == -1) return
        loadingMore = true
        viewModelScope.launch {
            val list: List<ZalleRioResourceItem>
            if (isMix) {
                val mixResource = MixResourceRepository.getMixResource(categoryKey, offset)
                offset = mixResource.offset
                list = mixResource.items.filterIsInstance<ZalleRioResourceItem>()
            } else {
                val zalleRioData = DataSetRemoteDataSource.getZalleRioData(categoryKey, offset)
                offset = zalleRioData?.offset ?: -1
                list = zalleRioData.toZalleRioResourceItemList()
            }
            // Fonts the tabs already hold are not added twice.
            val more = list.map { it.resource }.filter { !zalleRioList.contains(it) }
            if (list.isEmpty()) offset = -1
            if (more.isNotEmpty()) {
                zalleRioList.addAll(more)
                _items.value = more
            }
            loadingMore = false
        }
    }
}
