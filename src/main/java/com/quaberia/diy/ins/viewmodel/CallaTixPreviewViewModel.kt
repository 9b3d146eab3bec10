/*
 * Supplies preview data in three modes chosen by the type passed to attach. Type 0 shows the saved
 * bio with default highlights, type 1 the saved avatar with default highlights, and type 2 the
 * saved avatar and bio. attach should come before fetch, since type otherwise stays 0 and fetch
 * takes the bio path. The refresh methods let the screen push an avatar, a bio or a highlight list
 * directly, replacing whatever fetch published.
 */
package com.quaberia.diy.ins.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaberia.diy.ins.data.CallaTixAvatarItem
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.ui.ins.bio.BioListItem
import kotlinx.coroutines.launch

class CallaTixPreviewViewModel : ViewModel() {


    private var type = 0

    private var pageName = ""

    private val _bioLiveData = MutableLiveData<BioListItem>()

    val bioLiveData: LiveData<BioListItem> = _bioLiveData

    private val _avatarLiveData = MutableLiveData<CallaTixAvatarItem>()
    val avatarLiveData: LiveData<CallaTixAvatarItem> = _avatarLiveData

    private val _highlightItems = MutableLiveData<List<HighlightIconItem>>()
    val highlightItems: LiveData<List<HighlightIconItem>> = _highlightItems


    fun attach(type: Int, pageName: String) {
        this.type = type
        this.pageName = pageName
    }

    fun refreshAvatarData(item: CallaTixAvatarItem) {
        _avatarLiveData.value = item
    }

    fun refreshBiosData(item: BioListItem) {
        _bioLiveData.value = item
    }

    fun refreshHighlightData(items: List<HighlightIconItem>) {
        _highlightItems.value = items
    }

    fun fetch() {
        viewModelScope.launch {
            // For a type other than 0, 1 or 2, the launched coroutine publishes nothing.
            if (type == 0) {
                val selectedBioData = CallaTixRepository.getSelectedBioData()
                // When no bio is saved the repository default is used, so observers always receive
                // a bio in this mode.
                _bioLiveData.value = selectedBioData ?: CallaTixRepository.getDefaultBio()
                _highlightItems.value = CallaTixRepository.getDefaultHighlights()
            } else if (type == 1) {
                val selectedAvatarData = CallaTixRepository.getSelectedAvatarData()
                // With no saved avatar the LiveData keeps its previous value, such as one pushed
                // through refreshAvatarData.
                selectedAvatarData?.also {
                    _avatarLiveData.value = it
                }
                _highlightItems.value = CallaTixRepository.getDefaultHighlights()
            } else if (type == 2) {
                //加载头像数据
                val selectedAvatarData = CallaTixRepository.getSelectedAvatarData()
                selectedAvatarData?.also {
                    _avatarLiveData.value = it
                }
                ///加载bio数据
                val selectedBioData = CallaTixRepository.getSelectedBioData()
                // Type 2 leaves the highlights untouched, unlike types 0 and 1.
                _bioLiveData.value = selectedBioData ?: CallaTixRepository.getDefaultBio()
            }
        }
    }
}
