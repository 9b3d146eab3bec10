/*
 * Holds the keyboard theme detail screen's state and turns it into LiveData for the UI.
 * attachThemeDetail loads a KeyboardDetail from a pack item, publishes it and computes one unlock
 * state, and every later call reads that stored theme. downloadTheme starts the pack download
 * service, and handleDownload accepts only the progress and status broadcasts whose url matches
 * the theme's zip URL, then recomputes the state. The report methods build a TrackSpec from the
 * launching Intent plus the loaded theme. Until attachThemeDetail succeeds, actions that need the
 * theme return early, and tracking falls back to Lock.DEFAULT.
 */
package com.bralerix.app.detail.keyboard

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventTracker
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.ViewState
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.application.AppInstance
import com.bralerix.service.PackThemeDownloadService
import download.DownloadTaskManager
import event.EventMessage
import app.extension.getSource
import org.greenrobot.eventbus.EventBus
import pack.PackManager
import theme.ThemeManager
import app.track.ins.ResType
import app.track.ins.ThemePackTrack
import app.track.ins.applyLockUnlock
import app.track.ins.getSpecFromIntent
import app.track.ins.unlockListOf

/**
 * [ThemePackKeyboardDetailViewModel] 包含键盘详情页的业务逻辑，
 * 包括主题信息加载、解锁/下载状态管理、打点参数生成、下载广播处理等。
 */
class ThemePackKeyboardDetailViewModel : ViewModel() {

    /**
     * Values posted to unlockState: setThemeStatus chooses among LOCKED, UNLOCKED, DOWNLOADING,
     * DOWNLOADED and APPLIED, while DOWNLOAD_FAILED is set only in handleDownload, which then
     * posts a recomputed value right after it.
     */
    companion object {
        /** 主题锁定状态 */
        const val UNLOCK_STATE_LOCKED = 1

        /** 主题已解锁 */
        const val UNLOCK_STATE_UNLOCKED = 2

        /** 主题下载中 */
        const val UNLOCK_STATE_DOWNLOADING = 3

        /** 主题下载失败 */
        const val UNLOCK_STATE_DOWNLOAD_FAILED = 4

        /** 主题已下载 */
        const val UNLOCK_STATE_DOWNLOADED = 5

        /** 主题已应用 */
        const val UNLOCK_STATE_APPLIED = 6
    }

    /** 当前主题详情 */
    private var currentTheme: KeyboardDetail? = null

    /** 当前主题包项 */
    private var currentThemePack: ThemePackItem? = null

    /** 是否等待解锁广告 */
    private var hasWaitUnlockAd = false

    /** 主题包类型 */
    private var packType: String? = null

    /** 主题信息状态 */
    private val _themeInfoState = MutableLiveData<ViewState<KeyboardDetail>>()

    val themeInfoState: LiveData<ViewState<KeyboardDetail>> = _themeInfoState

    /** 解锁状态 */
    private val _unlockState = MutableLiveData<Int>()

    val unlockState: LiveData<Int> = _unlockState

    /** 下载进度 */
    private val _downloadProgress = MutableLiveData<Int>()

    /**
     * Holds the raw progress extra from the download broadcast, or -1 when the broadcast lacks it.
     */
    val downloadProgress: LiveData<Int> = _downloadProgress

    /**
     * Posted by applyThemePreview with the applied package name and an empty source.
     */
    data class ThemeApplyPreviewState(
        val packName: String?,
        val source: String?,
    )

    private val _previewApplyState = MutableLiveData<ThemeApplyPreviewState>()

    val previewApplyState: LiveData<ThemeApplyPreviewState> = _previewApplyState

    /**
     * 设置主题状态
     *
     * @param theme 键盘主题
     */
    private fun setThemeStatus(theme: KeyboardDetail) {
        // The checks run in priority order and each returns at once, so an applied theme shows
        // APPLIED even when it is also installed or still downloading.
        val isApplied = ThemeManager.getInstance().isThemeApplied(theme.pkgName)
        if (isApplied) {
            _unlockState.value = UNLOCK_STATE_APPLIED
            return
        }
        // A package PackManager already lists counts as downloaded even if ThemeManager does not
        // report it installed.
        val downloadingList = PackManager.getInstance().getPackageNames()
        val isInstalled = ThemeManager.getInstance().isThemeDownloaded(theme.pkgName)
        val isDownloaded = isInstalled || downloadingList.contains(theme.pkgName)
        if (isDownloaded) {
            _unlockState.value = UNLOCK_STATE_DOWNLOADED
            return
        }
        // A live download task keyed by the theme's zip URL means a download started earlier is
        // still running.
        val task = DownloadTaskManager.getInstance().getTask(themeDownloadUrl)
        if (task != null) {
            _unlockState.value = UNLOCK_STATE_DOWNLOADING
            return
        }
        // 没有锁信息时按类型 1 处理，类型 0 视为免费
        val lock = theme.lock?.type ?: 1
        // With no lock, the type defaults to 1 and the theme is locked unless the user is
        // subscribed; type 0 is always unlocked. For example, type 2 without a subscription gives
        // LOCKED.
        val unlocked = lock == 0 || Subscribe2.isSubscribed()
        _unlockState.value = if (unlocked) UNLOCK_STATE_UNLOCKED else UNLOCK_STATE_LOCKED
    }

    /**
     * Does nothing when no theme is loaded, the theme has no package name, or ThemeManager has no
     * pack theme for that package.
     */
    fun applyThemePreview() {
        val theme = currentTheme ?: return
        val pkgName = theme.pkgName ?: return
        val packTheme = ThemeManager.getInstance().getPackTheme(pkgName) ?: return
        ThemeManager.getInstance().applyTheme(packTheme, false)
        _previewApplyState.value = ThemeApplyPreviewState(pkgName, "")
    }

    /**
     * 初始化键盘详情页
     *
     * @param themePackItem 主题包项
     * @param packType 主题包类型
     */
    fun attachThemeDetail(themePackItem: ThemePackItem, packType: String?) {
        // If the pack item cannot be converted, the method returns before changing anything, so
        // the previous theme and state stay in place.
        val theme = KeyboardDetail.from(themePackItem) ?: return
        currentThemePack = themePackItem
        currentTheme = theme
        this.packType = packType
        // The theme is published before setThemeStatus, so observers of themeInfoState have it by
        // the time unlockState changes.
        _themeInfoState.value = ViewState(2, theme)
        setThemeStatus(theme)
    }

    /**
     * 构建键盘打点参数
     *
     * @param intent 意图
     * @return 打点参数
     */
    fun buildKeyboardParams(intent: Intent?): TrackSpec {
        // Starts from the spec carried by the Intent, or from an empty one, and then overwrites
        // its page name with the Intent's source.
        val params = intent?.getSpecFromIntent() ?: TrackSpec()
        val source = intent?.getSource()
        params.pageName = source.orEmpty()
        // Super theme packs are reported with the super theme type and a keyboard subtype;
        // everything else is reported as a plain keyboard.
        if (packType == ResType.SUPERTHEM.typeName) {
            params.putExtra("subtype", ResType.KEYBOARD.typeName)
            params.type = ResType.SUPERTHEM.typeName
        } else {
            params.type = ResType.KEYBOARD.typeName
        }

        // Theme fields are added only after attachThemeDetail has published a theme; the tp value
        // falls back to "0" when the pack item or its title is missing.
        themeInfoState.value?.date?.let { theme ->
            params.title = theme.name
            params.key = theme.key
            params.unlockList = theme.lock.unlockListOf()
            params.setTp(currentThemePack?.title ?: "0")
            params.target = "0"
        }
        return params
    }

    /**
     * 下载主题
     */
    fun downloadTheme() {
        // A local copy lets the nullable getter be read once and smart-cast after the null check.
        val themeDownloadUrl = themeDownloadUrl
        val pkgName = currentTheme?.pkgName
        if (themeDownloadUrl == null || pkgName == null) return
        PackThemeDownloadService.startDownload(
            AppInstance.getInstance().context,
            currentTheme?.name.orEmpty(),
            themeDownloadUrl,
            pkgName,
            isInternalDownload,
        )
        // Shows DOWNLOADING right away instead of waiting for the first progress broadcast.
        _unlockState.value = UNLOCK_STATE_DOWNLOADING
    }

    /**
     * 处理下载
     *
     * @param intent 意图
     */
    fun handleDownload(intent: Intent?) {
        intent ?: return
        val theme = currentTheme ?: return
        val action = intent.action

        val url = intent.getStringExtra("url")
        // TextUtils.equals treats two nulls as equal, so a broadcast with no url extra passes this
        // check when the theme has no zip URL.
        if (!TextUtils.equals(url, themeDownloadUrl)) {
            return
        }

        if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED") {
            val progress = intent.getIntExtra("progress", -1)
            _downloadProgress.value = progress
        } else if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED") {
            val status = intent.getIntExtra("status", -1)
            val showTip = intent.getBooleanExtra("show_tip", false)
            // Status 1 refreshes the theme list and posts THEME_DOWNLOADED before setThemeStatus
            // runs, so the recomputed state can see the new theme. Status 3 marks failure only
            // when show_tip is set.
            if (status == 1) {
                ThemeManager.getInstance().refreshThemes()
                EventBus.getDefault().post(EventMessage(EventMessage.Type.THEME_DOWNLOADED))
            } else if (status == 3 && showTip) {
                _unlockState.value = UNLOCK_STATE_DOWNLOAD_FAILED
            }
            setThemeStatus(theme)
        }
    }

    /**
     * 处理订阅改变
     */
    fun onSubscribeChange() {
        // Can only move the state to UNLOCKED; losing a subscription does not lock the theme again
        // here.
        if (Subscribe2.isSubscribed()) {
            _unlockState.value = UNLOCK_STATE_UNLOCKED
        }
    }

    /**
     * 打点应用
     *
     * @param intent 意图
     */
    fun reportApplied(intent: Intent?) {
        intent?.let {
            val params = buildKeyboardParams(it)
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            ThemePackTrack.trackRsDetailApply(it, params.applyLockUnlock(lock))
        }
        // The keyboard apply event is sent even when the Intent is null and detail tracking is
        // skipped.
        EventTracker.trackKeyboardApply()
    }

    /**
     * 打点应用点击
     *
     * @param intent 意图
     */
    fun reportApplyClick(intent: Intent?) {
        intent?.let {
            val params = buildKeyboardParams(it)
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            ThemePackTrack.trackRsDetailApplyClick(
                it,
                params.applyLockUnlock(lock)
            )
        }
    }

    /**
     * 打点解锁点击
     */
    fun reportUnlockClick(intent: Intent?) {
        intent?.let {
            val params = buildKeyboardParams(it)
            ThemePackTrack.trackRsDetailUnlockClick(it, params)
        }
    }

    /**
     * 打点解锁
     */
    fun reportUnlocked(intent: Intent?) {
        intent?.let {
            val params = buildKeyboardParams(it)
            val lock = currentTheme?.lock ?: Lock.DEFAULT
            ThemePackTrack.trackRsDetailUnlock(it, params.applyLockUnlock(lock))
        }
    }

    /**
     * 打点解锁
     */
    fun reportUnlockedForFree(intent: Intent?) {
        val lock = currentTheme?.lock ?: Lock.DEFAULT
        intent?.let {
            // The unlock is tracked only when ThemePackTrack judges the lock free or the user
            // subscribed.
            if (ThemePackTrack.isFreeOrSubscribed(lock)) {
                val params = buildKeyboardParams(it)
                ThemePackTrack.trackRsDetailUnlock(
                    it,
                    params.applyLockUnlock(lock)
                )
            }
        }
    }

    /**
     * 解锁主题
     */
    fun unlockTheme() {
        // When the theme has a zip URL and a package name, downloadTheme replaces this UNLOCKED
        // value with DOWNLOADING at once.
        _unlockState.value = UNLOCK_STATE_UNLOCKED
        downloadTheme()
    }

    /**
     * 获取主题下载链接
     *
     * @return 主题下载链接
     */
    private val themeDownloadUrl: String?
        get() = currentTheme?.zipUrl

    /**
     * 是否内部下载
     */
    private val isInternalDownload: Boolean
        get() = false

    /**
     * 关闭等待解锁广告
     */
    fun closeWaitUnlockAd() {
        // Clears the flag that waitUnlockAd sets and that getHasWaitAd returns; no other code in
        // this class reads it.
        hasWaitUnlockAd = false
    }

    /**
     * 获取是否等待解锁广告
     *
     * @return 是否等待解锁广告
     */
    fun getHasWaitAd(): Boolean {
        return hasWaitUnlockAd
    }

    /**
     * 等待解锁广告
     */
    fun waitUnlockAd() {
        hasWaitUnlockAd = true
    }
}
