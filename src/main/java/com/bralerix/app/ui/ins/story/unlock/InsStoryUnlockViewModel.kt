/*
 * Holds the lock state of a story image and saves the image to the gallery. The screen calls init
 * with the image's Uri, which sets the starting state from the subscription check. saveToAlbum
 * loads the image off the main thread, reports progress and the saved Uri as events, and moves the
 * state to saved.
 */
package com.bralerix.app.ui.ins.story.unlock

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extension.FileUriHelper
import app.util.Event
import com.bumptech.glide.Glide
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InsStoryUnlockViewModel : ViewModel() {
    /**
     * Set only by init; saveToAlbum does nothing while it is null.
     */
    private var storyUri: Uri? = null

    private val _saveLoading = MutableLiveData<Event<Boolean>>()
    val saveLoading: LiveData<Event<Boolean>> = _saveLoading
    private val _saveAlbumUri = MutableLiveData<Event<Uri>>()
    val saveAlbumUri: LiveData<Event<Uri>> = _saveAlbumUri

    /**
     * Holds one of the three UNLOCK_STATE constants, and is empty until init or unlock runs.
     */
    private val _unlockState = MutableLiveData<Int>()
    val unlockState: LiveData<Int> = _unlockState

    fun init(storyUri: Uri?) {
        this.storyUri = storyUri
        refreshUnlockStatus()
    }

    /**
     * UNLOCKED and SAVED are kept, so a lapsed subscription does not relock an image already
     * opened. Only an empty or LOCK state is recomputed: UNLOCKED when subscribed, LOCK otherwise.
     */
    fun refreshUnlockStatus() {
        var newValue = unlockState.value ?: UNLOCK_STATE_LOCK
        if (newValue != UNLOCK_STATE_UNLOCKED && newValue != UNLOCK_STATE_SAVED) {
            newValue = if (Subscribe2.isSubscribed()) UNLOCK_STATE_UNLOCKED else UNLOCK_STATE_LOCK
        }
        _unlockState.value = newValue
    }

    fun saveToAlbum() {
        val uri = storyUri ?: return
        viewModelScope.launch {
            try {
                _saveLoading.value = Event(true)
                val context = AppInstance.getInstance().context ?: return@launch
                // Glide's get() blocks until the bitmap is decoded, so the load and the file write
                // run on the IO dispatcher.
                val saveUri = withContext(Dispatchers.IO) {
                    val bitmap = Glide.with(context)
                        .asBitmap()
                        .load(uri)
                        .submit()
                        .get()
                    // The millisecond timestamp keeps each save's file name distinct.
                    val name = "story-${System.currentTimeMillis()}.png"
                    bitmap?.let { FileUriHelper.saveBitmap(it, context, name, "ins_story") }
                }
                _saveLoading.value = Event(false)
                // A null result clears the loading flag but leaves the state and the saved-Uri
                // stream unchanged.
                saveUri?.let {
                    _saveAlbumUri.value = Event(it)
                    _unlockState.value = UNLOCK_STATE_SAVED
                }
            } catch (e: Exception) {
                _saveLoading.value = Event(false)
                Log.e("InsStory", "saveToAlbum", e)
            }
        }
    }

    /**
     * Returns false for UNLOCKED and SAVED, and also before any state has been set.
     */
    fun isLockState(): Boolean {
        return unlockState.value == UNLOCK_STATE_LOCK
    }

    fun unlock() {
        _unlockState.value = UNLOCK_STATE_UNLOCKED
    }

    companion object {
        const val UNLOCK_STATE_LOCK = 1
        const val UNLOCK_STATE_UNLOCKED = 2
        const val UNLOCK_STATE_SAVED = 3
    }
}
