package com.bralerix.app.ui.ins.story.edit.sticker

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.Event
import app.util.downloadAsBitmap
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.application.AppInstance
import ins.story.InsStoryRepository
import kotlinx.coroutines.launch

/**
 * The story stickers, group by group, and the sticker picked (with its group and its picture) for
 * the editor to add as a layer.
 */
class InsStoryStickerViewModel : ViewModel() {

    private val _stickerGroupList = MutableLiveData<List<ResStickerItem>>()
    val stickerGroupList: LiveData<List<ResStickerItem>> = _stickerGroupList

    private val _stickerPick = MutableLiveData<Event<Pair<ResStickerItem, Bitmap>>>()
    val stickerPick: LiveData<Event<Pair<ResStickerItem, Bitmap>>> = _stickerPick

    private val _stickerExit = MutableLiveData<Event<Boolean>>()
    val stickerExit: LiveData<Event<Boolean>> = _stickerExit

    fun loadStickerResource() {
        viewModelScope.launch {
            _stickerGroupList.value = InsStoryRepository.getStoryStickerList()
        }
    }

    /**
     * A sticker whose picture did not load in the list is not picked.
     */
    fun pickSticker(sticker: ResStickerElement, stickerGroup: ResStickerItem) {
        val url = sticker.url ?: return
        if (!sticker.isDownloaded) return
        viewModelScope.launch {
            val bitmap = downloadAsBitmap(url, AppInstance.getInstance().context) ?: return@launch
            _stickerPick.value = Event(stickerGroup to bitmap)
        }
    }

    fun exitSticker(exit: Boolean) {
        _stickerExit.value = Event(exit)
    }
}
