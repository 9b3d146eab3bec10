/*
 * Holds the state of the sticker design screen. attach records the font item, its starting color
 * and background keys, and the page name. fetch then loads the sticker config in a coroutine and
 * drives the loading, error, status and config LiveData. The report methods and reportShow build a
 * TrackSpec through buildTrackSpec, so the selected color and background items and the font item
 * should be set before reporting. Status starts unset, becomes UN_LOCK after a successful fetch,
 * and becomes LOCKED through unlockResrouce.
 */
package com.bralerix.app.sticker

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extension.getSource
import app.extension.putSource
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecOrNew
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.track.TrackSpec
import com.bralerix.handwriting.model.BaseFontItem
import kotlinx.coroutines.launch

class StickerDesignViewModel : ViewModel() {
    var fontItem: BaseFontItem? = null
    /**
     * Captured once in attach and compared only by isStartSelect. Later changes to fontItem do not
     * update them.
     */
    private var startColorKey: String? = null
    private var startBgKey: String? = null

    var fontColorItem: StickerColorItem? = null
    var backgroundItem: StickerColorItem? = null
    private var _hasAlreadyShareFont = false

    val UN_LOCK = 1
    val LOCKED = 2

    private val _stickerConfig = MutableLiveData<StickerConfig?>()
    val stickerConfig: LiveData<StickerConfig?> = _stickerConfig

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error

    private val _status = MutableLiveData<Int>()
    val status: LiveData<Int> = _status

    fun attach(fontItem: BaseFontItem?, pageName: String?) {
        startColorKey = fontItem?.getStickerFontColorKey()
        startBgKey = fontItem?.getStickerFontBgKey()
        this.fontItem = fontItem
        this.pageName = pageName ?: ""
    }

    /**
     * A fresh Intent tagged with pageName is used, so the spec is always built new rather than
     * taken from an incoming intent.
     */
    private fun reportShow() {
        val intent = Intent().putSource(pageName)
        val specs = buildTrackSpec(intent)
        ThemePackTrack.trackRsDetailShow(intent, specs)
    }

    /**
     * True only when both start keys are non-empty and both selections match them. For example,
     * start "a"/"b" with selection "a"/"b" gives true, but a null or empty start key gives false
     * even if the selection is also null.
     */
    fun isStartSelect(selectColorKey: String?, selectBgKey: String?): Boolean {
        return startColorKey?.isNotEmpty() == true
                && startBgKey?.isNotEmpty() == true
                && startColorKey == selectColorKey
                && selectBgKey == startBgKey
    }

    fun reportApplied(intent: Intent?) {
        intent?.let {
            // Applied and unlocked events pass the spec through applyLockUnlock with Lock.VIDEO,
            // while the unlock click event does not.
            val spec = buildTrackSpec(it).applyLockUnlock(Lock.VIDEO)
            ThemePackTrack.trackRsDetailApply(intent, spec)
        }
    }

    fun reportUnlockClick(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(it)
            ThemePackTrack.trackRsDetailUnlockClick(intent, spec)
        }
    }

    fun reportUnlocked(intent: Intent?) {
        intent?.let {
            val spec = buildTrackSpec(it).applyLockUnlock(Lock.VIDEO)
            ThemePackTrack.trackRsDetailUnlock(intent, spec)
        }
    }

    fun buildTrackSpec(intent: Intent?): TrackSpec {
        // Reuses the spec carried by the intent when there is one. The page name comes from the
        // intent's source, falling back to the stored pageName.
        val spec: TrackSpec = intent?.getSpecOrNew() ?: TrackSpec()
        spec.pageName = intent?.getSource() ?: pageName
        val colorTitle = fontColorItem?.title ?: ""
        val bgTitle = backgroundItem?.title ?: ""
        // Titles are joined with an underscore when at least one is present. Color "Red" with no
        // background gives "Red_". If both are empty, any title already on the spec is left as it
        // was.
        if (colorTitle.isNotEmpty() || bgTitle.isNotEmpty()) {
            spec.title = "${colorTitle}_${bgTitle}"
        }
        spec.type = ResType.STICKER_FONT_DESIGN.typeName
        // With no font item the spec is returned early, so key, unlockList, tp and target keep
        // whatever values they already had.
        fontItem?.let {
            spec.key = it.getKey()
        } ?: return spec

        spec.unlockList = reportUnlockList
        spec.setTp("0")
        spec.target = "0"
        return spec
    }

    private val reportUnlockList: String by lazy {
        "vip_ad"
    }

    var pageName: String = ""

    fun closeWaitShareStatus() {
        _hasAlreadyShareFont = false
    }

    val hasAlreadyShare: Boolean
        get() = _hasAlreadyShareFont

    /**
     * False while status has never been set, which is the case before fetch succeeds.
     */
    fun isLocked(): Boolean = status.value != null && status.value == LOCKED

    fun unlockResrouce() {
        _status.value = LOCKED
    }

    fun waitAlreadyShareFont() {
        _hasAlreadyShareFont = true
    }

    /**
     * Loading is raised and error cleared first. A missing config, or one lacking font color or
     * background, sets error and leaves stickerConfig unchanged. On success the status is set
     * before the config is published, so an observer of the config that reads status sees UN_LOCK.
     */
    fun fetch() {
        viewModelScope.launch {
            _loading.value = true
            _error.value = false
            val data = StickerFontHelper.loadStickerConfig()
            if (data == null || data.getFontColor() == null || data.getStickerBackground() == null) {
                _loading.value = false
                _error.value = true
            } else {
                _loading.value = false
                _status.value = UN_LOCK
                _stickerConfig.value = data
                reportShow()
            }
        }
    }
}
