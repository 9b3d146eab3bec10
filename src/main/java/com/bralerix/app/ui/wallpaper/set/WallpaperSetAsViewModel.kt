/*
 * A ViewModel that applies the selected WallContent as the wallpaper. It picks one kind (parallax,
 * gravity, video or still image), downloads that kind's assets and stores them. If this app's
 * matching wallpaper service is already the active wallpaper, it reports success through applied;
 * otherwise it emits that kind's own event for the UI to act on. The wallpaper property must be
 * set before apply is called. applying turns true when apply starts and is cleared only by the
 * exception handler or by onApplyCanceled.
 */
package com.bralerix.app.ui.wallpaper.set

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.kk.parallax.wallpaper.ParallaxWallpaperSettings
import com.kk.parallax3d.model.Parallax
import com.bralerix.app.data.model.wallpaper.WallContent
import com.tallatro.gwp.GravityWallpaperService
import com.tallatro.gwp.WallpaperSettings
import com.tallatro.jbox2d.BoxElements
import com.tallatro.videowallpaper.VideoWallpaperService
import parallax.ParallaxConfig
import app.data.source.LocalDataSource
import app.util.Event
import app.util.getWallpaperInfo2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livewallpaper.applyLiveWallpaper
import wallpaper.pack.setWallpaper
import wallpaper.pack.downloadBoxElements
import wallpaper.pack.downloadFile
import wallpaper.pack.downloadParallax
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class WallpaperSetAsViewModel(application: Application) : AndroidViewModel(application) {

    // region wallpaper
    private val _applying = MutableLiveData<Boolean>()
    val applying: LiveData<Boolean> = _applying

    /**
     * Holds the value passed to apply for still images; every other path posts 0.
     */
    private val _applied = MutableLiveData<Event<Int>>()
    val applied: LiveData<Event<Int>> = _applied

    private val _setParallaxWallpaper = MutableLiveData<Event<Unit>>()
    val setParallaxWallpaper: LiveData<Event<Unit>> = _setParallaxWallpaper

    private val _setGravityWallpaper = MutableLiveData<Event<Unit>>()
    val setGravityWallpaper: LiveData<Event<Unit>> = _setGravityWallpaper

    private val _setVideoWallpaper = MutableLiveData<Event<Unit>>()
    val setVideoWallpaper: LiveData<Event<Unit>> = _setVideoWallpaper

    /**
     * Attached to the apply coroutine, so any exception thrown in a branch clears applying. A
     * successful run leaves applying unchanged.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _applying.value = false
        }
    }

    private val context = application

    private suspend fun setGravityWallpaper(gravityImage: BoxElements) {
        val elements = downloadBoxElements(gravityImage, context)
        // The elements are cached before the service check, so both branches keep them.
        // saveElements runs only when the gravity service is already active.
        WallpaperSettings.cachedElements = elements
        // The result is true only when the current wallpaper info names this app's package and the
        // gravity service class. A null info or any thrown error gives false.
        val isWallServiceRunning = try {
            val info = context.getWallpaperInfo2()
            TextUtils.equals(info?.packageName, context.packageName) &&
                    TextUtils.equals(info?.serviceName, GravityWallpaperService::class.qualifiedName)
        } catch (tr: Throwable) {
            tr.printStackTrace()
            false
        }
        if (isWallServiceRunning) {
            WallpaperSettings.saveElements(context)
            _applied.value = Event(0)
        } else {
            _setGravityWallpaper.value = Event(Unit)
        }
    }

    private suspend fun setParallaxWallpaper(parallax: Parallax) {
        val downloadParallax = downloadParallax(
            parallax,
            context
        )
        // The parallax is stored whether or not the service is running. The event branch therefore
        // relies on the settings already being saved.
        ParallaxWallpaperSettings.setParallax(context, downloadParallax)
        val isWallServiceRunning = try {
            val info = context.getWallpaperInfo2()
            TextUtils.equals(info?.packageName, context.packageName) &&
                    TextUtils.equals(info?.serviceName, ParallaxWallpaperService::class.qualifiedName)
        } catch (tr: Throwable) {
            tr.printStackTrace()
            false
        }
        if (isWallServiceRunning) {
            _applied.value = Event(0)
        } else {
            _setParallaxWallpaper.value = Event(Unit)
        }
    }

    private suspend fun setSolidWallpaper(imgUrl: String, which: Int?) {
        // The download and setWallpaper run on the IO dispatcher. If the download returns null,
        // nothing is set, yet applied still fires afterwards; with apply() and no argument that is
        // Event(0).
        withContext(Dispatchers.IO) {
            downloadFile(
                url = imgUrl,
                context = context
            )?.let {
                setWallpaper(context, it, which)
            }
        }
        _applied.value = Event(which ?: 0)
    }

    private suspend fun setVideoWallpaper(videoUrl: String) {
        // This call is not wrapped in Dispatchers.IO. A null download skips applyLiveWallpaper,
        // but the service check below still runs.
        downloadFile(
            url = videoUrl,
            context = context
        )?.let {
            Uri.fromFile(it)
        }?.let {
            context.applyLiveWallpaper(1, it, 0)
        }

        val isWallServiceRunning = try {
            val info = context.getWallpaperInfo2()
            TextUtils.equals(info?.packageName, context.packageName) &&
                    TextUtils.equals(info?.serviceName, VideoWallpaperService::class.qualifiedName)
        } catch (tr: Throwable) {
            tr.printStackTrace()
            false
        }
        if (isWallServiceRunning) {
            _applied.value = Event(0)
        } else {
            _setVideoWallpaper.value = Event(Unit)
        }
    }

    /**
     * This must be assigned before apply. If it is null, the coroutine returns without emitting
     * anything or saving, and applying stays true.
     */
    var wallpaper: WallContent? = null

    fun apply(v: Int? = null) {
        _applying.value = true
        viewModelScope.launch(exceptionHandler) {
            val wallpaper = wallpaper ?: return@launch
            val parallax = wallpaper.parallax
            val gravityImage = wallpaper.gravityImage
            val videoUrl = wallpaper.videoUrl
            val imageUrl = wallpaper.imageUrl
            // The branch order sets priority. A parallax item on a device where isSupported is
            // false falls through to gravity, then video, then image. If all four are null, no
            // wallpaper is applied.
            when {
                parallax != null && ParallaxConfig.isSupported(context) -> {
                    setParallaxWallpaper(parallax)
                }
                gravityImage != null -> {
                    setGravityWallpaper(gravityImage)
                }
                videoUrl != null -> {
                    setVideoWallpaper(videoUrl)
                }
                imageUrl != null -> {
                    setSolidWallpaper(imageUrl, v)
                }
            }
            // This runs after whichever branch ran, even when none matched. It is skipped if that
            // branch threw.
            LocalDataSource.saveWallContent(wallpaper)
        }
    }

    /**
     * Only the flag is cleared. A coroutine already launched by apply keeps running.
     */
    fun onApplyCanceled() {
        _applying.value = false
    }
    // endregion
}
