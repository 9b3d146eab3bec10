/*
 * A view model for a wallpaper detail screen: it loads a wallpaper's resource, fetches a preview,
 * and drives a numbered status through unlock and download. initialize must run first. It fetches
 * the resource, stores it in wallpaperRes, lets checkIfUnlocked pick the status, then downloads
 * the preview content. doUnlockOrDownload acts on the status: in state 1 it steps a progress value
 * and saves the content as unlocked, and in state 2 it emits an unlock event. unlock then records
 * the content locally and moves the status back to 1.
 */
package com.bralerix.app.ui.wallpaper.detail

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.data.source.DataSetRemoteDataSource
import app.data.source.LocalDataSource

import parallax.ParallaxConfig

import mapper.WallContentMapper

import com.kk.wallpaper.pack.WallpaperContent
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.wallpaper.WallpaperTracker
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.module.WallpaperResContent
import com.bralerix.application.AppInstance

import app.track.ins.ResType
import app.track.ins.getSpecFromIntent
import app.track.ins.unlockListOf

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import wallpaper.pack.downloadBoxElements
import wallpaper.pack.downloadFile
import wallpaper.pack.downloadParallax

class WallpaperDetailNewViewModel(val intent: Intent) : ViewModel() {

    /**
     * Stays null until initialize's fetch succeeds; methods that read it return early or fall back
     * to defaults while it is unset.
     */
    var wallpaperRes: Wallpaper? = null
    /**
     * Holds "0" until unlock sets it to "ad"; the apply tracking calls pass it on.
     */
    var unlockType: String = "0"
    val hasWaitAd: Boolean get() = hasWaitUnlockAd
    /**
     * Only waitUnlockAd and closeWaitUnlockAd change this flag; callers read it through hasWaitAd.
     */
    private var hasWaitUnlockAd = false

    private val _previewWallpaper = MutableLiveData<WallpaperContent>()
    val previewWallpaper: LiveData<WallpaperContent> = _previewWallpaper

    private val _profileWallpaper = MutableLiveData<Wallpaper>()
    val profileWallpaper: LiveData<Wallpaper> = _profileWallpaper

    // 1: ready to download, 2: needs an ad unlock, 3: downloading, 4: downloaded
    private val _wallpaperStatus = MutableLiveData<Int>()
    val wallpaperStatus: LiveData<Int> = _wallpaperStatus

    private val _initializing = MutableLiveData<Boolean>()
    val initializing: LiveData<Boolean> = _initializing

    private val _isError = MutableLiveData<Boolean>()
    val isError: LiveData<Boolean> = _isError

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: MutableLiveData<Int> = _downloadProgress

    private val _unlockEvent = MutableLiveData<Unit>()
    val unlockEvent: LiveData<Unit> get() = _unlockEvent

    /**
     * The checks run in order: an existing local unlock gives 4, then a lock type of 0 or an
     * active subscription gives 1, and anything else gives 2. A null lock makes the type check
     * false, so without a subscription it gives 2.
     */
    private fun checkIfUnlocked() {
        val wallpaper = wallpaperRes ?: return
        // This runs as a separate coroutine, so the status can arrive after initialize has started
        // the preview download.
        viewModelScope.launch {
            val unlockList = LocalDataSource.getUnlockedWallContents()
            if (unlockList.any { it.key == wallpaper.key }) {
                _wallpaperStatus.value = 4
            } else if (wallpaper.lock?.type == 0 || Subscribe2.isSubscribed()) {
                _wallpaperStatus.value = 1
            } else {
                _wallpaperStatus.value = 2
            }
        }
    }

    fun closeWaitUnlockAd() {
        hasWaitUnlockAd = false
    }

    fun waitUnlockAd() {
        hasWaitUnlockAd = true
    }

    private fun downloadResource() {
        val wallpaper = wallpaperRes ?: return
        viewModelScope.launch {
            _wallpaperStatus.value = 3
            // The range 0..100 step 5 gives 21 values (0, 5, …, 100); with pauses of 50–100 ms
            // each, the loop takes about 1 to 2 seconds.
            val progress = (0..100).step(5)
            for (p in progress) {
                _downloadProgress.value = p
                delay((50..100).random().toLong())
            }
            // The content is saved as unlocked only after progress reaches 100, and then the
            // status becomes 4.
            val wallContent = WallContentMapper.toWallContent(wallpaper)
            LocalDataSource.unlockWallContent(wallContent)
            _wallpaperStatus.value = 4
        }
    }

    /**
     * Starts from the spec carried by the intent, or a new one if there is none. Title and key
     * fall back to an empty string; tp and target fall back to "0".
     */
    fun buildWallpaperParams(
        intent: Intent?,
        wallpaperContent: WallContent,
        target: String? = null
    ): TrackSpec {
        val spec = intent.getSpecFromIntent() ?: TrackSpec()
        spec.type = ResType.WALLPAPER.typeName
        spec.title = wallpaperContent.title ?: ""
        spec.key = wallpaperContent.key ?: ""
        spec.setTp(wallpaperRes?.title ?: "0")
        spec.unlockList = wallpaperRes?.lock.unlockListOf()
        spec.target = target ?: "0"
        return spec
    }

    /**
     * The first non-null source wins, in this order: video, gravity image, parallax, image. For
     * example, a resource with both videoUrl and imageUrl gives only a video preview. A null path
     * from downloadFile leaves the Uri null.
     */
    private suspend fun download(wallpaperResContent: WallpaperResContent): WallpaperContent {
        val context = AppInstance.getInstance().context
        if (wallpaperResContent.videoUrl != null) {
            val finalPath = downloadFile(wallpaperResContent.videoUrl, context)
            return WallpaperContent(videoUri = finalPath?.let { Uri.fromFile(it) })
        }
        if (wallpaperResContent.gravityImage != null) {
            val box = downloadBoxElements(wallpaperResContent.gravityImage, context)
            return WallpaperContent(boxElements = box)
        }
        // A parallax the device cannot support falls through to the imageUrl branch.
        if (wallpaperResContent.parallax != null && ParallaxConfig.isSupported(context)) {
            val parallax = downloadParallax(wallpaperResContent.parallax, context)
            return WallpaperContent(parallax = parallax)
        }
        if (wallpaperResContent.imageUrl != null) {
            val finalPath = downloadFile(wallpaperResContent.imageUrl, context)
            return WallpaperContent(imageUri = finalPath?.let { Uri.fromFile(it) })
        }
        return WallpaperContent(imageUri = null)
    }

    fun doUnlockOrDownload() {
        WallpaperTracker.trackUnlockClick(wallpaperRes)
        // Status 3, status 4, or null before checkIfUnlocked sets a value, does nothing beyond the
        // click tracking.
        when (_wallpaperStatus.value) {
            1 -> downloadResource()
            2 -> _unlockEvent.value = Unit
            else -> {
            }
        }
    }

    fun initialize(wallpaper: Wallpaper) {
        _profileWallpaper.value = wallpaper
        viewModelScope.launch {
            _initializing.value = true
            _isError.value = false
            val wallpaperRes =
                DataSetRemoteDataSource.getWallpaperResource(wallpaper)
            // On a null resource, loading ends with isError true and wallpaperRes keeps its
            // previous value.
            if (wallpaperRes == null) {
                _initializing.value = false
                _isError.value = true
                return@launch
            }
            // The qualifier is needed because the local val shadows the property.
            this@WallpaperDetailNewViewModel.wallpaperRes = wallpaperRes
            checkIfUnlocked()
            // This suspends until the preview arrives, so initializing stays true for the whole
            // download.
            _previewWallpaper.value = download(wallpaperRes.content)
            _initializing.value = false
        }
    }

    /**
     * unlockType and tracking change even when the mapper returns null and nothing gets saved.
     */
    fun unlock() {
        unlockType = "ad"
        WallpaperTracker.trackUnlock(wallpaperRes, "ad")
        wallpaperRes?.let {
            val wallContent = WallContentMapper.toWallContent(it) ?: return
            viewModelScope.launch {
                LocalDataSource.unlockWallContent(wallContent)
                // The status becomes 1, not 4, so a later doUnlockOrDownload still runs
                // downloadResource.
                _wallpaperStatus.value = 1
            }
        }
    }

    fun reportDetailApply(target: String?) {
        WallpaperTracker.trackApply(wallpaperRes, unlockType, target)
    }

    fun reportDetailApplyClick() {
        WallpaperTracker.trackApplyClick(wallpaperRes, unlockType)
    }
}
