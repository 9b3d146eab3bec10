package com.bralerix.app.ui.ins.story.edit

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.layer.Layer2
import app.util.Event
import app.util.downloadAsBitmap
import app.util.dpToPx
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.application.AppInstance
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The story being edited: built from a gallery picture or a template once the editor knows its
 * safe zone, then added to (text, a new background) and finally written out as a picture.
 */
class InsStoryEditViewModel : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _storyRecord = MutableLiveData<InsStoryRecorder>()
    val storyRecord: LiveData<InsStoryRecorder> = _storyRecord

    private val _addStoryLayer = MutableLiveData<Event<Layer2>>()
    val addStoryLayer: LiveData<Event<Layer2>> = _addStoryLayer

    private val _galleryBackground = MutableLiveData<Event<Bitmap>>()
    val galleryBackground: LiveData<Event<Bitmap>> = _galleryBackground

    private val _makeStoryUri = MutableLiveData<Event<Uri>>()
    val makeStoryUri: LiveData<Event<Uri>> = _makeStoryUri

    private val _storyMakeLoading = MutableLiveData<Event<Boolean>>()
    val storyMakeLoading: LiveData<Event<Boolean>> = _storyMakeLoading

    private val safeZone = RectF()

    fun attachStorySafeZone(zone: RectF) {
        safeZone.set(zone)
    }

    fun loadStory(galleryUri: Uri) {
        load { InsStoryRecorder.createFromUri(galleryUri, RectF(safeZone)) }
    }

    fun loadStory(template: InsStoryTemplate) {
        load { InsStoryRecorder.createFromTemplate(template, RectF(safeZone)) }
    }

    private fun load(create: suspend () -> InsStoryRecorder) {
        viewModelScope.launch {
            _loading.value = true
            val recorder = create()
            _loading.value = false
            _storyRecord.value = recorder
        }
    }

    /**
     * A new text layer, with the hint as its text until the user types.
     */
    fun addText() {
        val context = AppInstance.getInstance().context
        val layer = InsStoryRecorder.createTextLayer(
            context.getString(R.string.ins_story_edit_text_hint),
            Color.WHITE,
            TEXT_SIZE_DP.dpToPx(),
            Typeface.DEFAULT,
            RectF(safeZone)
        ) ?: return
        _addStoryLayer.value = Event(layer)
    }

    /**
     * A picture picked from the gallery replaces the background; one that can't be read changes
     * nothing.
     */
    fun changeBackground(uri: Uri) {
        viewModelScope.launch {
            val bitmap = downloadAsBitmap(uri, AppInstance.getInstance().context) ?: return@launch
            _galleryBackground.value = Event(bitmap)
        }
    }

    /**
     * Writes the story as a PNG into [file] and hands on its uri; nothing is handed on when the
     * write fails.
     */
    fun makeStory(bitmap: Bitmap, file: File) {
        viewModelScope.launch {
            _storyMakeLoading.value = Event(true)
            val written = withContext(Dispatchers.IO) {
                runCatching {
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }.getOrDefault(false)
            }
            _storyMakeLoading.value = Event(false)
            if (written) {
                _makeStoryUri.value = Event(Uri.fromFile(file))
            }
        }
    }

    companion object {
        private const val TEXT_SIZE_DP = 32f
    }
}
