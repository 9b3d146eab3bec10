/*
 * Backs a lock-screen wallpaper detail screen for one theme pack item. attach stores the item and
 * pack type, starts a background download of its lock content into wallpaper, and publishes
 * whether the item is unlocked through itemUnlocked. That unlock state comes from the lock type,
 * the subscription check, stored unlocks, unlock() persisting the content, or onSubscribeChange.
 * Each report method builds a TrackSpec from the launching intent through buildWallpaperParams and
 * hands it to ThemePackTrack; all except the unlock-click report first apply the item's lock data.
 * A separate plain flag records whether an unlock ad is pending.
 */
package com.bralerix.app.ui.wallpaper.lock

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
import parallax.ParallaxConfig
import app.analytics.EventTracker
import app.data.source.LocalDataSource
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromIntent
import app.track.ins.unlockListOf
import kotlinx.coroutines.launch
import wallpaper.pack.downloadBoxElements
import wallpaper.pack.downloadFile
import wallpaper.pack.downloadParallax

class WallpaperLockDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set by attach and read by the report methods and unlock; while null, the tracked tp falls
     * back to "0" and unlock() does nothing.
     */
    var themePackItem: ThemePackItem? = null

    private val _wallpaper = MutableLiveData<WallpaperContent>()
    val wallpaper: LiveData<WallpaperContent>
        get() = _wallpaper

    private val _itemUnlocked = MutableLiveData<Boolean>()
    val itemUnlocked: LiveData<Boolean>
        get() = _itemUnlocked

    /**
     * Decides in buildWallpaperParams whether the event is typed as a super theme with a
     * lock-screen subtype or as a plain lock screen.
     */
    private var packType: String? = null

    /**
     * Not observable: waitUnlockAd sets it, closeWaitUnlockAd clears it, and callers must poll
     * getHasWaitAd.
     */
    private var hasWaitUnlockAd = false

    private fun checkIfUnlocked(themePackItem: ThemePackItem) {
        val lock = themePackItem.lock
        // Lock type 0 and subscribers need no unlock; otherwise look up the stored unlocks.
        if (lock?.type == 0 || Subscribe2.isSubscribed()) {
            _itemUnlocked.value = true
            return
        }
        // The item counts as unlocked when any stored unlock has the same key as its lock content;
        // the value is set inside the coroutine, so it arrives after attach has returned.
        viewModelScope.launch {
            val unlockedLocks = LocalDataSource.getUnlockedLockContents()
            _itemUnlocked.value = unlockedLocks.any { it.key == themePackItem.lockContent?.key }
        }
    }

    private fun download(content: WallContent) {
        viewModelScope.launch {
            // Every call launches its own download, so after repeated attach calls whichever
            // download finishes last decides the value of wallpaper.
            _wallpaper.value = downloadWallpaper(content)
        }
    }

    fun attach(item: ThemePackItem, packType: String?) {
        this.themePackItem = item
        this.packType = packType
        // Without lock content nothing is ever posted to wallpaper, but the unlock check below
        // still runs.
        item.lockContent?.let {
            download(it)
        }
        checkIfUnlocked(item)
    }

    fun buildWallpaperParams(
        intent: Intent?,
        wallpaperContent: WallContent,
        target: String? = null
    ): TrackSpec {
        // The spec from the intent is reused and mutated. For example, a packType equal to the
        // super-theme name gives type super theme plus a lock-screen subtype extra; any other
        // value, including null, gives type lock screen.
        val trackSpec = intent.getSpecFromIntent() ?: TrackSpec()
        if (packType == ResType.SUPERTHEM.typeName) {
            trackSpec.putExtra("subtype", ResType.LOCKSCREEN.typeName)
            trackSpec.type = ResType.SUPERTHEM.typeName
        } else {
            trackSpec.type = ResType.LOCKSCREEN.typeName
        }
        trackSpec.title = wallpaperContent.title.orEmpty()
        trackSpec.key = wallpaperContent.key.orEmpty()
        trackSpec.setTp(themePackItem?.title ?: "0")
        trackSpec.unlockList = themePackItem?.lock.unlockListOf()
        // Missing title, key or target never become null: they are stored as empty strings, or as
        // "0" for tp and target.
        trackSpec.target = target ?: "0"
        return trackSpec
    }

    /**
     * Only ever sets true, so a lapsed subscription does not relock the item here.
     */
    fun onSubscribeChange() {
        if (Subscribe2.isSubscribed()) {
            _itemUnlocked.value = true
        }
    }

    fun reportApplied(intent: Intent?, target: String?) {
        val content = themePackItem?.lockContent
        // With no intent or no lock content, the detail-apply event is skipped, but the install
        // event below is still tracked.
        if (intent != null && content != null) {
            val trackSpec = buildWallpaperParams(intent, content, target)
            val lockedSpec = trackSpec.applyLockUnlock(themePackItem?.lock ?: Lock.DEFAULT)
            ThemePackTrack.trackRsDetailApply(intent, lockedSpec)
        }
        EventTracker.trackWallpaperInstall()
    }

    fun reportApplyClick(intent: Intent?, wallpaperContent: WallContent) {
        if (intent != null) {
            val trackSpec = buildWallpaperParams(intent, wallpaperContent)
            val lockedSpec = trackSpec.applyLockUnlock(themePackItem?.lock ?: Lock.DEFAULT)
            ThemePackTrack.trackRsDetailApplyClick(intent, lockedSpec)
        }
    }

    fun reportUnlockClick(intent: Intent?, wallpaperContent: WallContent) {
        if (intent != null) {
            val trackSpec = buildWallpaperParams(intent, wallpaperContent)
            ThemePackTrack.trackRsDetailUnlockClick(intent, trackSpec)
        }
    }

    fun reportUnlocked(intent: Intent?, wallpaperContent: WallContent) {
        if (intent != null) {
            val trackSpec = buildWallpaperParams(intent, wallpaperContent)
            val lockedSpec = trackSpec.applyLockUnlock(themePackItem?.lock ?: Lock.DEFAULT)
            ThemePackTrack.trackRsDetailUnlock(intent, lockedSpec)
        }
    }

    fun unlock() {
        // The content is stored first, then itemUnlocked is set, so later checkIfUnlocked calls
        // find it among the unlocked contents.
        val content = themePackItem?.lockContent ?: return
        viewModelScope.launch {
            LocalDataSource.unlockLockContent(content)
            _itemUnlocked.value = true
        }
    }

    // Picks the first available source: video, gravity image, parallax (if supported), then image.
    private suspend fun downloadWallpaper(content: WallContent): WallpaperContent {
        val context = getApplication<Application>()
        return when {
            content.videoUrl != null -> {
                // A failed download that returns null yields a null videoUri rather than falling
                // back to the image source.
                WallpaperContent(
                    videoUri = downloadFile(content.videoUrl, context)?.toUri()
                )
            }
            content.gravityImage != null -> {
                WallpaperContent(
                    boxElements = downloadBoxElements(content.gravityImage, context)
                )
            }
            // A parallax source on an unsupported device is skipped, so the image URL is used if
            // one exists.
            content.parallax != null && ParallaxConfig.isSupported(context) -> {
                WallpaperContent(
                    parallax = downloadParallax(content.parallax, context)
                )
            }
            content.imageUrl != null -> {
                WallpaperContent(
                    imageUri = downloadFile(content.imageUrl, context)?.toUri()
                )
            }
            else -> WallpaperContent(imageUri = null)
        }
    }

    fun closeWaitUnlockAd() {
        hasWaitUnlockAd = false
    }

    /**
     * Reads the flag that waitUnlockAd and closeWaitUnlockAd toggle.
     */
    fun getHasWaitAd(): Boolean {
        return hasWaitUnlockAd
    }

    fun waitUnlockAd() {
        hasWaitUnlockAd = true
    }
}
