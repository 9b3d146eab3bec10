/*
 * Applies a wallpaper from a file URI and reports progress through LiveData. apply marks applying
 * true, launches in viewModelScope and converts the URI to a File. It then either hands the file
 * to setSolidWallpaper, which writes it on the IO dispatcher and posts a success event, or posts a
 * failure event when there is no URI.
 */
package com.bralerix.app.ui.wallpaper.puzzle.set

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.Event
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.AppConfig
import wallpaper.pack.setWallpaper
import java.io.File

class PuzzleSetWallpaperViewModel : ViewModel() {

    private val _applying = MutableLiveData<Boolean>()
    val applying: LiveData<Boolean> = _applying

    private val _applySuccess = MutableLiveData<Event<Int>>()
    val applySuccess: LiveData<Event<Int>> = _applySuccess

    private val _applyFailed = MutableLiveData<Event<Unit>>()
    val applyFailed: LiveData<Event<Unit>> = _applyFailed

    /**
     * Runs when the launched coroutine throws and only clears the busy flag, so no failure event
     * is sent in that case.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _applying.value = false
    }

    private suspend fun setSolidWallpaper(context: Context, file: File, which: Int?) {
        if (AppConfig.DEV) Log.i(
            TAG, "setSolidWallpaper: file: ${file.absolutePath}, which: $which"
        )
        withContext(Dispatchers.IO) {
            setWallpaper(context, file, which)
        }
        // After withContext the coroutine is back on the main thread, so value can be set
        // directly; a null which is reported as 0.
        _applySuccess.value = Event(which ?: 0)
    }

    fun apply(context: Context, uri: Uri?, which: Int? = null) {
        _applying.value = true
        viewModelScope.launch(exceptionHandler) {
            // toFile throws for a URI whose scheme is not file, and that exception ends in
            // exceptionHandler.
            val file = uri?.toFile()
            if (file != null) {
                setSolidWallpaper(context, file, which)
                _applying.value = false
            } else {
                _applyFailed.value = Event(Unit)
            }
        }
    }

    companion object {
        private const val TAG = "PuzzleSetWallpaper"
    }
}
