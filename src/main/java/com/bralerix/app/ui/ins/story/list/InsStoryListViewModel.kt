/*
 * Builds the list the story grid shows: a gallery entry always first, then one TemplateItem per
 * repository template, published through LiveData with a loading flag around the fetch. Also
 * builds the TrackSpec payload for DIY click reports.
 */
package com.bralerix.app.ui.ins.story.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import ins.story.InsStoryRepository
import kotlinx.coroutines.launch

class InsStoryListViewModel : ViewModel() {

    private val _templateList = MutableLiveData<List<Item>>()
    val templateList: LiveData<List<Item>> = _templateList

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Null title or key become empty strings, and type is always "ins_story".
     */
    fun buildDiyParams(pageName: String, title: String?, key: String?): TrackSpec {
        return TrackSpec().apply {
            this.pageName = pageName
            type = "ins_story"
            this.title = title.orEmpty()
            this.key = key.orEmpty()
        }
    }

    fun loadStoryTemplates() {
        viewModelScope.launch {
            val newList = mutableListOf<Item>()
            _loading.value = true
            newList.add(GalleryItem())
            val templateList = InsStoryRepository.getStoryTemplateList()
            // An empty repository result leaves only the gallery entry, so the grid is never
            // empty.
            if (templateList.isNotEmpty()) {
                newList.addAll(templateList.map { template -> TemplateItem(template) })
            }
            // The loading flag is cleared before the list is posted; setting value directly works
            // because viewModelScope runs on the main dispatcher.
            _loading.value = false
            _templateList.value = newList
        }
    }
}
