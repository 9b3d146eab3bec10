package com.bralerix.app.ui.wallpaper.puzzle.create

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.track.ins.copyFrom
import app.util.Event
import app.util.downloadAsBitmap
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.edit.InsStoryRecorder
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The puzzle wallpaper being made: a template's layers, whose pictures the user replaces with
 * cropped gallery pictures, rendered and written out as a PNG wallpaper. Saving is locked for users
 * who are neither subscribed nor unlocked through the unlock sheet.
 */
class PuzzleWallpaperViewModel : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _storyRecord = MutableLiveData<InsStoryRecorder>()
    val storyRecord: LiveData<InsStoryRecorder> = _storyRecord

    private val _replaceBitmapEvent = MutableLiveData<Event<Bitmap>>()
    val replaceBitmapEvent: LiveData<Event<Bitmap>> = _replaceBitmapEvent

    private val _saveWallpaperProgress = MutableLiveData<Int>()
    val saveWallpaperProgress: LiveData<Int> = _saveWallpaperProgress

    private val _saveWallpaperFailed = MutableLiveData<Event<Unit>>()
    val saveWallpaperFailed: LiveData<Event<Unit>> = _saveWallpaperFailed

    /** The saved wallpaper's file uri; set once a save succeeded. */
    private val _saveWallpaperSuccess = MutableLiveData<Uri>()
    val saveWallpaperSuccess: LiveData<Uri> = _saveWallpaperSuccess

    private val safeZone = RectF()
    private val trackSpec = TrackSpec()
    private var template: InsStoryTemplate? = null
    private var userUnlocked = false

    fun attach(spec: TrackSpec) {
        trackSpec.copyFrom(spec)
    }

    fun attachStorySafeZone(zone: RectF) {
        safeZone.set(zone)
    }

    fun loadStory(template: InsStoryTemplate) {
        this.template = template
        viewModelScope.launch {
            _loading.value = true
            val recorder = InsStoryRecorder.createFromTemplate(template, RectF(safeZone))
            _loading.value = false
            _storyRecord.value = recorder
        }
    }

    /** A cropped picture that can't be read changes nothing. */
    fun loadCropImage(context: Context, uri: Uri) {
        viewModelScope.launch {
            val bitmap = downloadAsBitmap(uri, context) ?: return@launch
            _replaceBitmapEvent.value = Event(bitmap)
        }
    }

    fun setUserUnlocked(unlocked: Boolean) {
        userUnlocked = unlocked
    }

    /** True while saving still needs an unlock. */
    fun getHasUnlock(): Boolean = !Subscribe2.isSubscribed() && !userUnlocked

    /** True once the wallpaper is saved and can be applied. */
    fun getHasCanApply(): Boolean = _saveWallpaperSuccess.value != null

    /** The page's spec with the template; [withUnlock] adds how saving was unlocked. */
    fun buildReportTrackSpec(withUnlock: Boolean = false): TrackSpec {
        return TrackSpec().apply {
            copyFrom(trackSpec)
            key = template?.key.orEmpty()
            title = template?.title.orEmpty()
            if (withUnlock) {
                unlockType = when {
                    Subscribe2.isSubscribed() -> "vip"
                    userUnlocked -> "ad"
                    else -> "free"
                }
            }
        }
    }

    /** Writes [bitmap] as a PNG under the app's files; a missing bitmap or a failed write fails. */
    fun saveWallpaper(bitmap: Bitmap?) {
        viewModelScope.launch {
            val file = File(AppInstance.getInstance().context.filesDir, "puzzle_wallpaper/${System.currentTimeMillis()}.png")
            val written = bitmap != null && withContext(Dispatchers.IO) {
                runCatching {
                    file.parentFile?.mkdirs()
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }.getOrDefault(false)
            }
            if (written) {
                _saveWallpaperProgress.value = 100
                _saveWallpaperSuccess.value = Uri.fromFile(file)
            } else {
                _saveWallpaperFailed.value = Event(Unit)
            }
        }
    }
}
