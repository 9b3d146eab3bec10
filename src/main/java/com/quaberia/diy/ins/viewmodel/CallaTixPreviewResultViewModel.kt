/*
 * Loads the avatar, bio and highlight choices saved in CallaTixRepository for a result preview,
 * and reports page-show and back-click events built from the launching Intent. fetch runs one
 * coroutine that reads the three in order. The avatar is published only when one is saved, while
 * bio and highlights fall back to the repository defaults.
 */
package com.quaberia.diy.ins.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extension.getPageName
import com.quaberia.diy.ins.data.CallaTixAvatarItem
import com.quaberia.diy.ins.repository.CallaTixRepository
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.bio.BioListItem
import app.callatix.CallaTixTracker
import kotlinx.coroutines.launch

class CallaTixPreviewResultViewModel : ViewModel() {
    private val _bioLiveData = MutableLiveData<BioListItem>()
    val bioLiveData: LiveData<BioListItem> = _bioLiveData

    private val _avatarLiveData = MutableLiveData<CallaTixAvatarItem>()
    val avatarLiveData: LiveData<CallaTixAvatarItem> = _avatarLiveData

    private val _highlightItems = MutableLiveData<List<HighlightIconItem>>()
    val highlightItems: LiveData<List<HighlightIconItem>> = _highlightItems

    fun fetch() {
        //加载头像数据
        viewModelScope.launch {
            val selectedAvatarData = CallaTixRepository.getSelectedAvatarData()
            selectedAvatarData?.also {
                _avatarLiveData.value = it
            }
            ///加载bio数据
            val selectedBioData = CallaTixRepository.getSelectedBioData()
            _bioLiveData.value = selectedBioData ?: CallaTixRepository.getDefaultBio()
            //加载highlight数据
            val highlightData = CallaTixRepository.getSelectedHighlightData()
            // Default highlights are used when either the saved highlight data or its hlConfigs is
            // null.
            _highlightItems.value = highlightData?.highlightContent?.hlConfigs
                ?: CallaTixRepository.getDefaultHighlights()

        }
    }

    fun reportPageShow(intent: Intent?) {
        // Nothing is tracked when no Intent is given.
        intent ?: return
        CallaTixTracker.trackHiPreviewShow(
            buildTrackSpec(intent)
        )
    }

    private fun buildTrackSpec(intent: Intent): TrackSpec {
        val trackSpec = TrackSpec()
        // The page name comes from the Intent extension, with an empty string as the default; no
        // other field of the spec is set.
        val pageName = intent.getPageName("")
        trackSpec.pageName = pageName
        return trackSpec
    }

    fun reportBackClick(intent: Intent?) {
        intent ?: return
        CallaTixTracker.trackBackClick(
            buildTrackSpec(intent)
        )
    }
}
