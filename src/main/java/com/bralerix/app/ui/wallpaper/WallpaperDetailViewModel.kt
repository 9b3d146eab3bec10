/*
 * Backs a wallpaper detail screen for a theme-pack item by exposing the downloaded wallpaper and
 * its unlocked state as LiveData. attach must be called first; it stores the item and pack type,
 * starts the download and resolves the lock state, and the two results arrive independently
 * through viewModelScope coroutines. Later unlock, subscription and ad-wait calls update the same
 * state. The report methods build analytics specs from the caller's Intent, the stored item and
 * the pack type.
 */
package com.bralerix.app.ui.wallpaper

import app.analytics.EventTracker
import android.app.Application
import android.content.Intent
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kk.wallpaper.pack.WallpaperContent
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import app.data.source.LocalDataSource
import wallpaper.pack.downloadBoxElements
import wallpaper.pack.downloadFile
import wallpaper.pack.downloadParallax
import kotlinx.coroutines.launch
import parallax.ParallaxConfig
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromIntent
import app.track.ins.unlockListOf

class WallpaperDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val _wallpaper = MutableLiveData<WallpaperContent>()
    val wallpaper: LiveData<WallpaperContent> = _wallpaper

    private val _itemUnlocked = MutableLiveData<Boolean>()
    val itemUnlocked: LiveData<Boolean> = _itemUnlocked

    /**
     * Set by waitUnlockAd, read by getHasWaitAd and cleared by closeWaitUnlockAd; it lives only in
     * memory, so a new ViewModel starts at false.
     */
    private var hasWaitUnlockAd = false

    var themePackItem: ThemePackItem? = null
    private var packType: String? = null

    // Only one source is fetched: video first, then gravity elements, then parallax (if supported), then the image.
    private suspend fun WallContent.download(): WallpaperContent {
        val app = getApplication<Application>()
        return when {
            // A null download result still produces a WallpaperContent, just with a null uri.
            videoUrl != null -> WallpaperContent(videoUri = downloadFile(videoUrl, app)?.toUri())
            gravityImage != null -> WallpaperContent(boxElements = downloadBoxElements(gravityImage, app))
            parallax != null && ParallaxConfig.isSupported(app) ->
                WallpaperContent(parallax = downloadParallax(parallax, app))
            else -> WallpaperContent(imageUri = imageUrl?.let { downloadFile(it, app) }?.toUri())
        }
    }

    private fun download(wallContent: WallContent) {
        viewModelScope.launch {
            // Posted on the main dispatcher of viewModelScope, so the result is dropped if the
            // ViewModel is cleared before the download finishes.
            _wallpaper.value = wallContent.download()
        }
    }


    fun attach(item: ThemePackItem, packType: String?) {
        themePackItem = item
        this.packType = packType
        // Items without wall content emit no wallpaper at all, but the lock check still runs.
        item.wallContent?.let { download(it) }
        checkIfUnlocked(item)
    }

    private fun checkIfUnlocked(item: ThemePackItem) {
        // Lock type 0 or an active subscription unlocks immediately; otherwise the answer comes
        // later from stored unlocks matched by key.
        if (item.lock?.type == 0 || Subscribe2.isSubscribed()) {
            _itemUnlocked.value = true
        } else {
            viewModelScope.launch {
                val unlocked = LocalDataSource.getUnlockedWallContents().any { it.key == item.wallContent?.key }
                _itemUnlocked.value = unlocked
            }
        }
    }

    /**
     * Only ever promotes to unlocked; losing a subscription does not re-lock the item here.
     */
    fun onSubscribeChange() {
        if (Subscribe2.isSubscribed()) {
            _itemUnlocked.value = true
        }
    }

    fun unlock() {
        // Does nothing when no item is attached or it has no wall content.
        themePackItem?.wallContent?.let { content ->
            viewModelScope.launch {
                // The unlock is stored before the flag is emitted, so a later checkIfUnlocked
                // finds it.
                LocalDataSource.unlockWallContent(content)
                _itemUnlocked.value = true
            }
        }
    }

    fun waitUnlockAd() {
        hasWaitUnlockAd = true
    }

    fun getHasWaitAd(): Boolean = hasWaitUnlockAd

    fun closeWaitUnlockAd() {
        hasWaitUnlockAd = false
    }

    fun buildWallpaperParams(intent: Intent?, wallpaperContent: WallContent, target: String? = null): TrackSpec {
        // Starts from the spec carried in the Intent when there is one, so earlier tracking fields
        // are kept and only the ones below are overwritten.
        return (intent.getSpecFromIntent() ?: TrackSpec()).apply {
            // Inside a super-theme pack the type becomes the super-theme name and the wallpaper
            // type is kept as a subtype extra; any other pack type is tracked as a plain
            // wallpaper.
            if (this@WallpaperDetailViewModel.packType == ResType.SUPERTHEM.typeName) {
                putExtra("subtype", ResType.WALLPAPER.typeName)
                type = ResType.SUPERTHEM.typeName
            } else
                type = ResType.WALLPAPER.typeName
            title = wallpaperContent.title ?: ""
            key = wallpaperContent.key ?: ""
            // Missing values fall back to "0" here and for target, but to "" for title and key.
            setTp(this@WallpaperDetailViewModel.themePackItem?.title ?: "0")
            unlockList = this@WallpaperDetailViewModel.themePackItem?.lock.unlockListOf()
            this.target = target ?: "0"
        }
    }

    fun reportApplied(intent: Intent?, target: String?) {
        val wallpaperContent = themePackItem?.wallContent
        // The apply event needs both an Intent and attached wall content, whereas the install
        // event below fires in every case.
        if (intent != null && wallpaperContent != null) {
            var spec = buildWallpaperParams(intent, wallpaperContent, target)
            spec = spec.applyLockUnlock(themePackItem?.lock ?: Lock.DEFAULT)
            ThemePackTrack.trackRsDetailApply(intent, spec)
        }
        EventTracker.trackWallpaperInstall()
    }

    fun reportApplyClick(intent: Intent?, wallpaperContent: WallContent) {
        if (intent == null) return
        var spec = buildWallpaperParams(intent, wallpaperContent)
        spec = spec.applyLockUnlock(themePackItem?.lock ?: Lock.DEFAULT)
        ThemePackTrack.trackRsDetailApplyClick(intent, spec)
    }

    fun reportUnlockClick(intent: Intent?, wallpaperContent: WallContent) {
        if (intent == null) return
        // Unlike the other report methods, this spec does not get applyLockUnlock.
        val spec = buildWallpaperParams(intent, wallpaperContent)
        ThemePackTrack.trackRsDetailUnlockClick(intent, spec)
    }

    fun reportUnlocked(intent: Intent?, wallpaperContent: WallContent) {
        if (intent == null) return
        var spec = buildWallpaperParams(intent, wallpaperContent)
        spec = spec.applyLockUnlock(themePackItem?.lock ?: Lock.DEFAULT)
        ThemePackTrack.trackRsDetailUnlock(intent, spec)
    }
}
