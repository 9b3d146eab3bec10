/*
 * Loads the bio content list once on construction and exposes it as LiveData, along with loading
 * and error flags. loadBioList fetches the first data set of the bios page in viewModelScope and
 * keeps it in item. It then publishes a list with a story banner followed by one BioListItem per
 * content entry. A missing or empty result sets error instead and leaves earlier content
 * untouched. reload clears error and runs the same load again.
 */
package com.bralerix.app.ui.ins.bio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryBannerItem
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.app.data.model.britenix.BritenixDataItem
import app.data.source.DataSetRemoteDataSource
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.launch

class BioListViewModel : ViewModel() {

    var item: BritenixDataItem? = null

    private val _contentItems: MutableLiveData<List<Item>> = MutableLiveData()
    val contentItems: LiveData<List<Item>> = _contentItems

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = _loading

    private val _error: MutableLiveData<Boolean> = MutableLiveData()
    val error: LiveData<Boolean> = _error

    init {
        loadBioList()
    }

    // First data set of the "bios" page, if any
    private suspend fun getBioItem(): BritenixDataItem? {
        return DataSetRemoteDataSource.getBiosData("bios").getOrNull(0)
    }

    /**
     * Backgrounds cycle by index: with three drawables, entries 0, 1 and 2 get items 1, 2 and 3,
     * and entry 3 wraps back to item 1 since 3 % 3 is 0.
     */
    private fun wrapperListItems(itemList: List<BritenixContent>): List<Item> {
        val result = mutableListOf<Item>()
        result.add(InsStoryBannerItem(R.drawable.img_story_banner))
        val addonList = itemList.mapIndexed { index, e ->
            BioListItem(e, BioBackgrounds.backgroundResIds[index % BioBackgrounds.backgroundResIds.size])
        }
        result.addAll(addonList)
        return result
    }

    fun reload() {
        _error.value = false
        loadBioList()
    }

    private fun loadBioList() {
        viewModelScope.launch {
            _loading.value = true
            val bioItem = getBioItem()
            val contentItems = bioItem?.britenixContent
            if (contentItems.isNullOrEmpty()) {
                _error.value = true
            } else {
                item = bioItem
                _contentItems.value = wrapperListItems(contentItems)
            }
            _loading.value = false
        }
    }
}
