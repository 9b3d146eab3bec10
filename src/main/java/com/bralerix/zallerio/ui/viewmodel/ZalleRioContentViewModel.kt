package com.bralerix.zallerio.ui.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.modularization.ZalleRio
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.lock
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.analytics.EventTracker
import app.extension.getSource
import app.track.ins.ResType
import app.track.ins.RewardType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecOrNew
import app.track.ins.zalleRioUnlockList
import app.util.Event
import fonts.FontEventHub
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ug.ActionStatus
import zallerio.preview.ZalleRioPreviewAction
import zallerio.preview.ZalleRioPreviewLetter
import kotlin.random.Random

/**
 * One cool font's detail (the plain and the sheet styles): its title, letters and input hint in
 * the font, its status (locked, to download, downloading, to apply, applied), the simulated
 * download, applying it to the keyboard, and the page's reports.
 */
open class ZalleRioContentViewModel(application: Application) : AndroidViewModel(application) {

    private val _zalleRioTitle = MutableLiveData<String>()
    val zalleRioTitle: LiveData<String> = _zalleRioTitle

    private val _zalleRioContents = MutableLiveData<List<Item>>()
    val zalleRioContents: LiveData<List<Item>> = _zalleRioContents

    private val _zalleRioHint = MutableLiveData<String>()
    val zalleRioHint: LiveData<String> = _zalleRioHint

    private val _downloadingProgress = MutableLiveData(0)
    val downloadingProgress: LiveData<Int> = _downloadingProgress

    private val _zalleRioStatus = MutableLiveData<ActionStatus>()
    val zalleRioStatus: LiveData<ActionStatus> = _zalleRioStatus

    private val _zalleRioApplied = MutableLiveData<Event<Unit>>()
    val zalleRioApplied: LiveData<Event<Unit>> = _zalleRioApplied

    /**
     * Subscription state when the view model was created; a later subscription is noticed against
     * it.
     */
    private var isVip = Subscribe2.isSubscribed()

    var zalleRioResource: ZalleRioResouce? = null
        protected set

    open fun attachResource(resource: ZalleRioResouce) {
        zalleRioResource = resource
        val context = getApplication<Application>()
        val zalleRio = ZalleRio.getInstance()
        _zalleRioTitle.value = resource.preview
        resource.isAdded = resource.isAdded || LimitUnlockManager.getUnlockedCoolFonts().contains(resource)
        _zalleRioContents.value = getZalleRioContents(resource)
        _zalleRioHint.value =
            zalleRio.getZalleRioString(context.getString(R.string.cool_font_tryout_normal_text), resource)
        _zalleRioStatus.value = getZalleRioStatus(resource)
    }

    protected fun getZalleRioContents(resource: ZalleRioResouce): List<Item> {
        val zalleRio = ZalleRio.getInstance()
        val upper = FontEventHub.getUpperCaseLetters()
        val lower = FontEventHub.getLowerCaseLetters()
        // Uppercase only or lowercase only shows that case; otherwise each letter is shown in both
        // cases, as "Aa".
        val letters = if (resource.isSupportUpperCase && !resource.isSupportLowCase) {
            upper.toList()
        } else if (!resource.isSupportUpperCase && resource.isSupportLowCase) {
            lower.toList()
        } else {
            upper.mapIndexed { index, s -> s + lower[index] }
        }
        val ret = mutableListOf<Item>()
        letters.forEach { ret.add(ZalleRioPreviewLetter(zalleRio.getZalleRioString(it, resource))) }
        // The last row is the localized preview text in this font.
        ret.add(
            ZalleRioPreviewLetter(
                zalleRio.getZalleRioString(
                    getApplication<Application>().getString(R.string.zallerio_preview_zallerio),
                    resource
                ),
                4
            )
        )
        // The grid ends with the font's action (unlock, download or apply), in its current status.
        ret.add(ZalleRioPreviewAction(getZalleRioStatus(resource), resource))
        return ret
    }

    /**
     * Applied (the keyboard's font), then added, then locked (VIP, not subscribed, no ad timer
     * running), otherwise to download.
     */
    private fun getZalleRioStatus(resource: ZalleRioResouce): ActionStatus {
        val current = ZalleRioManager.getInstance().getSelectedResource()
        return if (resource.mPreview == current?.mPreview) {
            ActionStatus.APPLIED
        } else if (resource.isAdded) {
            ActionStatus.APPLY
        } else if (resource.isVip && !Subscribe2.isSubscribed() && !LimitUnlockManager.isWatchAdTimer()) {
            ActionStatus.LOCKED
        } else {
            ActionStatus.ADD
        }
    }

    fun refreshZalleRioStatus() {
        val resource = zalleRioResource ?: return
        // A running download keeps its status until it ends.
        if (_zalleRioStatus.value == ActionStatus.DOWNLOADING) return
        _zalleRioStatus.value = getZalleRioStatus(resource)
    }

    /** The ad timer started: a locked font can now be downloaded. */
    fun updateStatusIfLimitLocked() {
        if (_zalleRioStatus.value == ActionStatus.LOCKED) {
            _zalleRioStatus.value = ActionStatus.ADD
        }
    }

    /** The ad timer ran out: a VIP font not yet downloaded is locked again (not for subscribers). */
    fun updateStatusIfLimitOverTime() {
        val resource = zalleRioResource ?: return
        if (!isVip && _zalleRioStatus.value == ActionStatus.ADD && resource.isVip &&
            LimitUnlockManager.isZalleRioLocked(resource)
        ) {
            _zalleRioStatus.value = ActionStatus.LOCKED
        }
    }

    /** Fires only when the user was not subscribed at creation and is subscribed now. */
    fun updateStatusIfSubscribed() {
        if (!isVip && Subscribe2.isSubscribed()) {
            isVip = true
            if (_zalleRioStatus.value == ActionStatus.LOCKED) {
                _zalleRioStatus.value = ActionStatus.ADD
            }
        }
    }

    fun unlockZalleRio() {
        downloadZalleRio()
    }

    fun downloadZalleRio() {
        val resource = zalleRioResource ?: return
        viewModelScope.launch {
            // The font's letters come with it, so the download is only shown: three steps of up
            // to 33 each, then 100.
            _zalleRioStatus.value = ActionStatus.DOWNLOADING
            var loadPos = 0
            for (i in 0 until 3) {
                delay(600)
                loadPos = (loadPos..loadPos + 33).random(Random)
                if (zalleRioResource === resource) _downloadingProgress.value = loadPos
            }
            if (zalleRioResource === resource) _downloadingProgress.value = 100
            resource.isAdded = true
            ZalleRioManager.getInstance().addZalleRio(resource)
            if (zalleRioResource === resource) _zalleRioStatus.value = ActionStatus.APPLY
            // A limited-time unlock is recorded only while the ad timer runs, for a VIP font, when
            // the user was not subscribed.
            if (LimitUnlockManager.isWatchAdTimer() && resource.isVip && !isVip) {
                LimitUnlockManager.addZalleRioUnlock(resource, ResType.COOL_FONT.typeName)
            }
        }
    }

    fun applyCurrentZalleRio() {
        val resource = zalleRioResource ?: return
        ZalleRioManager.getInstance().applyZalleRio(getApplication<Application>(), resource)
        _zalleRioStatus.value = ActionStatus.APPLIED
        _zalleRioApplied.value = Event(Unit)
    }

    fun buildTrackSpec(intent: Intent?): TrackSpec {
        val spec = intent.getSpecOrNew()
        spec.pageName = intent?.getSource() ?: ""
        spec.type = ResType.COOL_FONT.typeName
        val item = zalleRioResource ?: return spec
        spec.title = item.preview
        spec.key = item.id
        spec.unlockList = item.zalleRioUnlockList()
        spec.target = "0"
        spec.setTp("0")
        return spec
    }

    /** A limit lock: the font is neither free nor subscribed and the ad timer is running. */
    private fun isLimitLock(): Boolean {
        return !ThemePackTrack.isFreeOrSubscribed(zalleRioResource.lock()) &&
            LimitUnlockManager.isWatchAdTimer()
    }

    private fun lockedSpec(intent: Intent): TrackSpec {
        val spec = buildTrackSpec(intent)
        spec.applyLockUnlock(zalleRioResource.lock(), isLimitLock())
        return spec
    }

    fun reportShow(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent)
        zalleRioResource?.let {
            // On show, the lock is reported only for a VIP font that is already added.
            if (it.isVip && it.isAdded) {
                spec.applyLockUnlock(it.lock(), isLimitLocked = LimitUnlockManager.isZalleRioUnlocked(it))
            }
        }
        ThemePackTrack.trackRsDetailShow(intent, spec)
    }

    fun reportResShareClick(intent: Intent?) {
        intent ?: return
        ThemePackTrack.trackRsDetailShareClick(intent, lockedSpec(intent))
    }

    fun reportTryEditClick(intent: Intent?) {
        intent ?: return
        ThemePackTrack.trackRsDetailEditClick(intent, lockedSpec(intent))
    }

    fun reportResLetterClick(intent: Intent?) {
        intent ?: return
        ThemePackTrack.trackRsDetailLetterClick(intent, lockedSpec(intent))
    }

    fun reportApplyClick(intent: Intent?) {
        intent ?: return
        ThemePackTrack.trackRsDetailApplyClick(intent, lockedSpec(intent))
    }

    fun reportApplied(intent: Intent?) {
        if (intent != null) {
            ThemePackTrack.trackRsDetailApply(intent, lockedSpec(intent))
        }
        EventTracker.trackCfApply()
    }

    fun reportUnlocked(intent: Intent?) {
        intent ?: return
        ThemePackTrack.trackRsDetailUnlock(intent, lockedSpec(intent))
    }

    fun reportUnlockedForFree(intent: Intent?) {
        intent ?: return
        val lock = zalleRioResource.lock()
        if (ThemePackTrack.isFreeOrSubscribed(lock)) {
            val spec = buildTrackSpec(intent)
            spec.applyLockUnlock(lock)
            ThemePackTrack.trackRsDetailUnlock(intent, spec)
        }
    }

    fun reportUnlockClick(intent: Intent?) {
        intent ?: return
        val spec = buildTrackSpec(intent)
        if (isLimitLock()) {
            spec.unlockType = RewardType.CA.typeName
        }
        ThemePackTrack.trackRsDetailUnlockClick(intent, spec)
    }
}
