/*
 * Drives a keyboard theme detail screen by loading a KeyboardDetail, either from an object handed
 * in or by remote lookup, and publishing it and a numeric unlock state through LiveData.
 * fetchThemeDetail has to run first, because it sets currentTheme, which every later action and
 * report reads, and it never replaces it once set. Download progress and status broadcasts come in
 * through handleDownload, which matches them to the theme's zip URL and then recomputes the unlock
 * state. The report methods merge the launching intent and the loaded detail into a TrackSpec and
 * pass it to ThemePackTrack.
 */
package com.bralerix.app.main.keyboard.detail

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.service.PackThemeDownloadService
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromIntent
import app.track.ins.unlockListOf
import kotlinx.coroutines.launch
import event.EventMessage
import app.analytics.EventTracker
import org.greenrobot.eventbus.EventBus
import app.data.source.DataSetRemoteDataSource
import theme.ThemeManager
import download.DownloadTaskManager
import app.extension.getSource
import pack.PackManager

class KeyboardDetailViewModel : ViewModel() {
    /**
     * Unlock state values posted to unlockState; setThemeStatus picks among applied, downloaded,
     * downloading, unlocked and locked, while download failure is posted only from handleDownload.
     */
    companion object {
        const val UNLOCK_STATE_LOCKED = 1
        const val UNLOCK_STATE_UNLOCKED = 2
        const val UNLOCK_STATE_DOWNLOADING = 3
        const val UNLOCK_STATE_DOWNLOAD_FAILED = 4
        const val UNLOCK_STATE_DOWNLOADED = 5
        const val UNLOCK_STATE_APPLIED = 6
    }

    /**
     * Becomes true once a detail is held, whether it was passed in or fetched; it is public and
     * writable, so callers can also reset it.
     */
    var isDataLoaded = false

    private var currentTheme: KeyboardDetail? = null

    private val _themeInfoState = MutableLiveData<ViewState<KeyboardDetail>>()
    val themeInfoState: LiveData<ViewState<KeyboardDetail>> = _themeInfoState

    private val _unlockState = MutableLiveData<Int>()
    val unlockState: LiveData<Int> = _unlockState

    private val _downloadProgress = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = _downloadProgress

    data class ThemeApplyPreviewState(val packName: String?, val source: String?)

    private val _previewApplyState = MutableLiveData<ThemeApplyPreviewState>()
    val previewApplyState: LiveData<ThemeApplyPreviewState> = _previewApplyState

    private suspend fun getKeyboardThemeDetail(themeId: String): KeyboardDetail? {
        return DataSetRemoteDataSource.getResourceData(themeId)?.let { resourceItem ->
            KeyboardDetail.from(resourceItem)
        }
    }

    /**
     * Checks run in priority order, and the first match wins: applied, then downloaded (known to
     * ThemeManager or present in the package list), then an active download task keyed by the zip
     * URL, then the lock. For example, an undownloaded theme with lock type 0 gives UNLOCKED, and
     * one with type 2 gives LOCKED unless the user is subscribed.
     */
    private fun setThemeStatus(theme: KeyboardDetail) {
        if (ThemeManager.getInstance().isThemeApplied(theme.pkgName)) {
            // applied
            _unlockState.value = UNLOCK_STATE_APPLIED
            return
        }
        val packageList = PackManager.getInstance().getPackageNames()
        if (ThemeManager.getInstance().isThemeDownloaded(theme.pkgName) || packageList.contains(theme.pkgName)) {
            // downloaded
            _unlockState.value = UNLOCK_STATE_DOWNLOADED
            return
        }
        val task = DownloadTaskManager.getInstance().getTask(getThemeDownloadUrl())
        if (task != null) {
            // downloading
            _unlockState.value = UNLOCK_STATE_DOWNLOADING
            return
        }
        // A missing lock falls back to type 1, so a theme with no lock is gated on subscription
        // like any non-zero type.
        when (theme.lock?.type ?: 1) {
            0 -> {
                _unlockState.value = UNLOCK_STATE_UNLOCKED
            }

            else -> {
                _unlockState.value = if (Subscribe2.isSubscribed()) {
                    UNLOCK_STATE_UNLOCKED
                } else {
                    UNLOCK_STATE_LOCKED
                }
            }
        }
    }

    /**
     * Does nothing when no detail is loaded or when ThemeManager has no pack theme for the package
     * name.
     */
    fun applyThemePreview() {
        val pkgName = currentTheme?.pkgName ?: return
        val packTheme = ThemeManager.getInstance().getPackTheme(pkgName) ?: return
        ThemeManager.getInstance().applyTheme(packTheme, false)
        _previewApplyState.value = ThemeApplyPreviewState(pkgName, "")
    }

    /**
     * Starts from the spec carried by the intent, or a fresh one. Title, key and unlock list are
     * filled in only while themeInfoState holds data, so during loading or after a failure those
     * fields keep whatever the intent's spec had.
     */
    fun buildKeyboardParams(intent: Intent?): TrackSpec {
        val spec = intent?.getSpecFromIntent() ?: TrackSpec()
        val source = intent?.getSource() ?: ""
        spec.pageName = source
        spec.type = ResType.KEYBOARD.typeName
        themeInfoState.value?.date?.let {
            spec.title = it.name
            spec.key = it.key
            spec.unlockList = it.lock.unlockListOf()
        }
        spec.target = "0"
        spec.setTp("0")
        return spec
    }

    /**
     * Needs both a zip URL and a package name; if either is missing, nothing is started and
     * unlockState is left unchanged. The package name serves as the download title.
     */
    fun downloadTheme() {
        val url = getThemeDownloadUrl()
        val title = currentTheme?.pkgName
        if (url != null && title != null) {
            PackThemeDownloadService.startDownload(
                AppInstance.getInstance().context,
                currentTheme?.name ?: "",
                url,
                title,
                isInternalDownload()
            )
            _unlockState.value = UNLOCK_STATE_DOWNLOADING
        }
    }

    /**
     * Repeated calls are ignored once a detail is held or while a remote load is running. A passed
     * sourceDetail takes priority over themeId and skips the network.
     */
    fun fetchThemeDetail(themeId: String?, sourceDetail: KeyboardDetail?) {
        if (currentTheme != null) {
            return
        }
        // state 1: a load is already running
        if (_themeInfoState.value?.state == 1) {
            return
        }

        if (sourceDetail != null) {
            isDataLoaded = true
            currentTheme = sourceDetail
            _themeInfoState.value = ViewState(2, sourceDetail)
            setThemeStatus(sourceDetail)
            return
        }

        if (!themeId.isNullOrEmpty()) {
            // State 1 is posted before the coroutine starts, so a second call made during the
            // fetch hits the guard above.
            _themeInfoState.value = ViewState(1, null)
            viewModelScope.launch {
                val detail = getKeyboardThemeDetail(themeId)
                if (detail != null) {
                    isDataLoaded = true
                    currentTheme = detail
                    _themeInfoState.value = ViewState(2, detail)
                    setThemeStatus(detail)
                } else {
                    // State 4 means the lookup returned no resource for the id.
                    _themeInfoState.value = ViewState(4, null)
                }
            }
        } else {
            // State 3 means there was neither a detail nor a usable id.
            _themeInfoState.value = ViewState(3, null)
        }
    }

    /**
     * Broadcasts are ignored until a detail is loaded and whenever their url extra differs from
     * this theme's zip URL, so downloads of other themes never touch this screen.
     */
    fun handleDownload(intent: Intent?) {
        if (intent == null) {
            return
        }
        val theme = currentTheme ?: return
        val action = intent.action
        val url = intent.getStringExtra("url")
        if (!TextUtils.equals(url, getThemeDownloadUrl())) {
            return
        }
        if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED") {
            // A missing extra is posted as -1, unchanged.
            val progress = intent.getIntExtra("progress", -1)
            _downloadProgress.value = progress
        } else if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED") {
            val status = intent.getIntExtra("status", -1)
            val showTip = intent.getBooleanExtra("show_tip", false)
            // status 1: finished, status 3: failed
            if (status == 1) {
                // Themes are refreshed before setThemeStatus runs below, so its downloaded check
                // reads the updated theme list.
                ThemeManager.getInstance().refreshThemes()
                EventBus.getDefault().post(EventMessage(EventMessage.Type.THEME_DOWNLOADED))
            } else if (status == 3 && showTip) {
                _unlockState.value = UNLOCK_STATE_DOWNLOAD_FAILED
            }
            // Runs after every status broadcast, whatever the status, and recomputes the state
            // from the current theme, package and task data.
            setThemeStatus(theme)
        }
    }

    /**
     * Only moves toward unlocked. When subscribed it posts UNLOCKED regardless of the current
     * state, and when not subscribed it leaves the state alone.
     */
    fun onSubscribeChange() {
        if (Subscribe2.isSubscribed()) {
            _unlockState.value = UNLOCK_STATE_UNLOCKED
        }
    }

    /**
     * The EventTracker call runs even when the intent is null; only the ThemePackTrack report
     * needs it.
     */
    fun reportApplied(intent: Intent?) {
        intent?.let {
            val spec = buildKeyboardParams(it)
            // A theme without a lock is reported with Lock.DEFAULT.
            val applyLockUnlockSpec = spec.applyLockUnlock(currentTheme?.lock ?: Lock.DEFAULT)
            ThemePackTrack.trackRsDetailApply(it, applyLockUnlockSpec)
        }
        EventTracker.trackKeyboardApply()
    }

    fun reportApplyClick(intent: Intent?) {
        intent?.let {
            val spec = buildKeyboardParams(it)
            val applyLockUnlockSpec = spec.applyLockUnlock(currentTheme?.lock ?: Lock.DEFAULT)
            ThemePackTrack.trackRsDetailApplyClick(it, applyLockUnlockSpec)
        }
    }

    fun reportDetailShow(intent: Intent?) {
        intent?.let {
            val spec = buildKeyboardParams(it)
            ThemePackTrack.trackRsDetailShow(it, spec)
        }
    }

    fun reportUnlockClick(intent: Intent?) {
        intent?.let {
            val spec = buildKeyboardParams(it)
            ThemePackTrack.trackRsDetailUnlockClick(it, spec)
        }
    }

    fun reportUnlocked(intent: Intent?) {
        intent?.let {
            val spec = buildKeyboardParams(it)
            val applyLockUnlockSpec = spec.applyLockUnlock(currentTheme?.lock ?: Lock.DEFAULT)
            ThemePackTrack.trackRsDetailUnlock(it, applyLockUnlockSpec)
        }
    }

    fun reportUnlockedForFree(intent: Intent?) {
        val lock = currentTheme?.lock ?: Lock.DEFAULT
        intent?.let {
            // The unlock event is reported only when ThemePackTrack treats the lock as free or the
            // user as subscribed; otherwise this call records nothing.
            if (ThemePackTrack.isFreeOrSubscribed(lock)) {
                val spec = buildKeyboardParams(it)
                val applyLockUnlockSpec = spec.applyLockUnlock(lock)
                ThemePackTrack.trackRsDetailUnlock(it, applyLockUnlockSpec)
            }
        }
    }

    /**
     * Posts UNLOCKED first. downloadTheme then replaces it with DOWNLOADING when a URL and package
     * name exist, and otherwise it stays UNLOCKED.
     */
    fun unlockTheme() {
        _unlockState.value = UNLOCK_STATE_UNLOCKED
        downloadTheme()
    }

    /**
     * Null until a detail is loaded, which makes downloadTheme a no-op and serves as the key both
     * for download task lookup and for broadcast filtering.
     */
    private fun getThemeDownloadUrl() = currentTheme?.zipUrl

    private fun isInternalDownload(): Boolean {
        return false
    }
}
