/*
 * Backs a theme detail screen. It reads the theme, key, package and source from the launching
 * Intent, fetches the full theme by key, and exposes the theme's display fields, price and action
 * state as LiveData. setActionStatus chooses the button state (applied, apply, GP, purchase,
 * download or downloading). It runs again after the data loads, when handleDownloadingProgress
 * receives a download broadcast, and when onStart sees the VIP flag change. obtainTheme acts on
 * that state, and applyTheme applies an installed or downloaded theme off the main thread.
 * mDownloadUrl is only set once the fetch succeeds, so until then the status and download paths
 * act as if there is no link.
 */
package com.bralerix.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.security.SecurityHelper
import app.theme.state.ApplyPurchaseState
import app.theme.state.ThemeApplyPreviewState
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.application.AppInstance
import com.bralerix.model.app.Item
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.ui.themedetailpop.ThemeDetailPopHelper
import analytics.Analytics
import event.EventMessage
import config.RemoteConfig
import org.greenrobot.eventbus.EventBus
import qg.GpReferrer
import retrofit2.Response
import theme.KeyboardItem
import theme.ThemeManager
import tj.ThemeTracker
import config.AppConfig
import zj.PackThemeManager
import zj.VipManager
import bl.ThemeCache
import ll.PurchaseManager
import download.DownloadTaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The launching Intent is kept as a property, not only read in init, because startGooglePlay reads
 * another extra from it later.
 */
class ThemeContentViewModel(val intent:Intent):ViewModel() {

    private val _imageUrl = MutableLiveData<String>()
    val imageUrl:LiveData<String> = _imageUrl

    private val _authorAvatar = MutableLiveData<String>()
    val authorAvatar:LiveData<String> = _authorAvatar

    private val _authorName = MutableLiveData<String>()
    val authorName:LiveData<String> = _authorName

    /**
     * Starts false. It becomes true when the Intent yields no usable key, when the request fails,
     * or when the response has no theme data.
     */
    private val _dataError = MutableLiveData<Boolean>(false)
    val dataError:LiveData<Boolean> = _dataError

    /**
     * Drives the main action button and is the value obtainTheme branches on. Only setActionStatus
     * writes it.
     */
    private var _themeStatus = MutableLiveData<ApplyPurchaseState>()
    var themeStatus:LiveData<ApplyPurchaseState> = _themeStatus

    private val _showAd = MutableLiveData<Boolean>()
    val showAd:LiveData<Boolean> = _showAd

    /**
     * The price shown for the theme. setModelData reads it from remote config and falls back to a
     * default when the value is missing.
     */
    private var _costTheme = MutableLiveData<Int>()
    val costTheme:LiveData<Int> = _costTheme

    private var _downloadSize = MutableLiveData<Long>()
    val downloadSize:LiveData<Long> = _downloadSize

    private val _iconUrl = MutableLiveData<String>()
    val iconUrl:LiveData<String> = _iconUrl

    private val _themeName = MutableLiveData<String>()
    val themeName:LiveData<String> = _themeName

    private val _gotoGPSuccess = MutableLiveData<Boolean>()
    val gotoGPSuccess:LiveData<Boolean> = _gotoGPSuccess

    private val _applyThemeName = MutableLiveData<String>()
    val applyThemeName:LiveData<String> = _applyThemeName

    /**
     * Set to -1 when a progress broadcast carries no progress extra.
     */
    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress:LiveData<Int> = _downloadingProgress

    private val _downloadFailed = MutableLiveData<Boolean>()
    val downloadFailed:LiveData<Boolean> = _downloadFailed

    private val _openNewDesigner = MutableLiveData<Designer>()
    val openNewDesigner:LiveData<Designer> = _openNewDesigner

    private val _gemsNotEnough = MutableLiveData<Boolean>()
    val gemsNotEnough:LiveData<Boolean> = _gemsNotEnough

    private val _gemsCount = MutableLiveData<Int>()
    val gemsCount:LiveData<Int> = _gemsCount

    private val _hideGemsCount = MutableLiveData<Boolean>()
    val hideGemsCount:LiveData<Boolean> = _hideGemsCount

    private val _showInterstitialAd = MutableLiveData<Boolean>()
    val showInterstitialAd:LiveData<Boolean> = _showInterstitialAd

    private val _exitThemeContent = MutableLiveData<Boolean>()
    val exitThemeContent:LiveData<Boolean> = _exitThemeContent

    /**
     * Holds the package name and source of the current theme for the preview screen. A new value
     * is emitted on every previewTheme call.
     */
    private val _themeApplyPreviewState:MutableLiveData<ThemeApplyPreviewState> = MutableLiveData<ThemeApplyPreviewState>()
    val themeApplyPreviewState: MutableLiveData<ThemeApplyPreviewState> = _themeApplyPreviewState



    /**
     * This is cached at construction. onStart compares it with the live value to detect a VIP
     * change while the screen was in the background.
     */
    private var isVipUser = VipManager.getInstance().isVip()
    /**
     * 是否为应用内主题下载模式
     */
    private val mIsThemeInternalDownload: Boolean

    private var mTheme: Theme? = null
    /**
     * The designer whose page opened this screen, if any. startDesigner compares it with the
     * theme's author.
     */
    private val mDesigner: Designer?
    private var mDownloadUrl: String? = null
    private var mSource: String? = null
    private var mPackageName: String? = null
    private var fromVip = false
    /**
     * Stays false until the first onStop. After that, each onStart for a non-VIP user re-emits
     * showAd so the ad can be reloaded.
     */
    private var mIsEnableRefreshAd = false

    init {
        _showAd.value = !isVipUser
        // Internal download mode is on when the remote config value is "1" or when the app config
        // disables GP theme download. isInternalDownload also turns it on for VIP launches.
        mIsThemeInternalDownload = ("1" == RemoteConfig.getInstance().getString("theme_download_type")
                || !AppConfig.gpThemeDownloadEnabled)
        val item = intent.getParcelableExtra<Item>("key_item")
        mTheme = intent.getSerializableExtra("key_theme") as Theme?
        mSource = intent.getStringExtra("key_source")
        // The key comes first from the Theme extra, then from the Item extra, then from a plain
        // "key" string. mPackageName uses the same order.
        val key = if (mTheme != null) (mTheme as Theme).key else if (item != null) (item.key) else intent.getStringExtra("key")
        mPackageName = if (mTheme != null) (mTheme as Theme).pkg_name else if (item != null) (item.pkgName) else intent.getStringExtra("package_name")
        fromVip = intent.getBooleanExtra("key_for_vip", false)
        mDesigner = intent.getParcelableExtra("key_designer")

        // A null or blank key skips the request and goes straight to the error state.
        if (key == null || key.isBlank()) {
            onDataErrorState()
        } else {
            fetchTheme(key)
        }
    }

    /**
     * Sends the request without waiting for it. The callback replaces any Theme passed in the
     * Intent with the fetched one before setModelData fills the LiveData.
     */
    private fun fetchTheme(key: String) {
        val callThemeByKey = RequestManager.getInstance().getThemeApi().fetchThemeByKey(key)
        callThemeByKey.enqueue(object : RequestManager.Callback<ResultData<Theme>>() {
            override fun onError() {
                super.onError()
                onDataErrorState()
            }

            override fun success(response: Response<ResultData<Theme>>, result: ResultData<Theme>?) {
                val theme = result?.data
                theme?.let {
                    mTheme = it
                    setModelData()
                }
                // A successful response without data counts as an error, just like a failed
                // request.
                if (result?.data == null) {
                    onDataErrorState()
                }
            }
        })
    }



    /**
     * The theme name is added as "n" only when it has already been loaded and is not blank.
     */
    private fun reportContentShow(source: String) {
        val reportBuilder = Analytics.newExtra()
        reportBuilder.put("source", source)
        if (!themeName.value.isNullOrBlank()) {
            reportBuilder.put("n", themeName.value as String)
        }
        Analytics.getInstance().reportEvent("theme_detail_show", reportBuilder.build(), 2)
    }

    private fun reportDownloadUnlock(unlockType: String, unlockSource: String) {
        val reportBuilder = Analytics.newExtra()
        reportBuilder.put("unlock_type", unlockType)
        reportBuilder.put("source", unlockSource)
        if (!themeName.value.isNullOrBlank()) {
            reportBuilder.put("n", themeName.value as String)
        }
        Analytics.getInstance().reportEvent("themedownload_fixed", reportBuilder.build(), 2)
    }

    /**
     * The gem, GP and VIP unlock reports are silently dropped when the Intent carried no source.
     */
    private fun reportGemUnlock() {
        if (mSource != null) {
            reportDownloadUnlock("gem", mSource as String)
        }
    }

    private fun reportGpUnlock() {
        if (mSource != null) {
            reportDownloadUnlock("gp", mSource as String)
        }
    }

    private fun reportVipUnlock() {
        if (mSource != null) {
            reportDownloadUnlock("vip", mSource as String)
        }
    }

    /**
     * The checks run in priority order and stop at the first match. Example: the theme is not
     * applied, not installed or downloaded, has a non-blank URL, the user is not VIP and has not
     * bought it, and internal download is on. The result is PURCHASE; with internal download off
     * it would be GP.
     */
    private fun setActionStatus() {
        if (mTheme == null) {
            return
        }

        if (ThemeManager.getInstance().isThemeApplied(mPackageName)) {
            _themeStatus.value = ApplyPurchaseState.APPLIED
            return
        }

        // A package counts as ready to apply if the theme manager reports it as available or if
        // the pack manager has already downloaded it.
        val downloadedPkgName: MutableList<String?> = PackThemeManager.getInstance().getDownloadedPackages()
        if (ThemeManager.getInstance().isThemeAvailable(mPackageName) || downloadedPkgName.contains(mPackageName)) {
            _themeStatus.value = ApplyPurchaseState.APPLY
            return
        }

        // 无下载链接
        if (mDownloadUrl == null || (mDownloadUrl as String).isBlank()) {
            _themeStatus.value = ApplyPurchaseState.GP
        } else {
            // VIP users and users who bought the package skip the purchase step and can download
            // directly.
            if (!isVipUser
                && !PurchaseManager.getInstance().isPurchased(mPackageName)
            ) {
                if (isInternalDownload) {
                    _themeStatus.value = ApplyPurchaseState.PURCHASE
                } else {
                    _themeStatus.value = ApplyPurchaseState.GP
                }
            } else {
                // An existing task for the same URL means a download is already running, so the
                // state shows progress instead of offering a new download.
                val previousTask = DownloadTaskManager.getInstance().getTask(mDownloadUrl)
                if (previousTask != null) {
                    _themeStatus.value = ApplyPurchaseState.DOWNLOADING
                } else {
                    _themeStatus.value = ApplyPurchaseState.DOWNLOAD
                }
            }
        }

    }


    /**
     * Must run after mTheme is set. It copies the download URL and package name, which the status,
     * download and apply paths depend on, and then recomputes the status.
     */
    private fun setModelData() {
        mTheme?.let { theme ->
            mDownloadUrl = theme.android_raw_zip_url
            mPackageName = theme.pkg_name
            // This changes the shared Theme object itself, so the flag also travels with it when a
            // finished download adds it to ThemeCache.
            if (fromVip) {
                theme.vip = true
            }
            _imageUrl.value = theme.preview
            _authorAvatar.value = theme.author?.icon
            _authorName.value = theme.author?.name
            _downloadSize.value = theme.noadZipSize
            _iconUrl.value = theme.pushIcon
            _themeName.value = theme.name
            // VIP launches use the VIP price unless the source is "store_foryou". Example: fromVip
            // with source "store_foryou" reads cost_theme, so a blank value gives 200. fromVip
            // with any other source and a blank cost_theme_vip gives 300.
            val cost: Int = if (fromVip && "store_foryou" != mSource) {
                val costVip = RemoteConfig.getInstance().getString("cost_theme_vip")
                if (costVip == null || costVip.isBlank()) {
                    300
                } else {
                    costVip.toInt()
                }
            } else {
                val costTheme = RemoteConfig.getInstance().getString("cost_theme")
                if (costTheme == null || costTheme.isBlank()) {
                    200
                } else {
                    costTheme.toInt()
                }
            }
            _costTheme.value = cost
        }

        // This runs even when mTheme is null, but setActionStatus returns early in that case.
        setActionStatus()
        if (mSource != null) { // 内容展示上报
            reportContentShow(mSource as String)
        }
    }

    fun consumeGems(){

    }

    /**
     * Uses whatever package name is current. Before the fetch completes, that is the one taken
     * from the Intent, and it may be null.
     */
    fun previewTheme() {
        _themeApplyPreviewState.value = ThemeApplyPreviewState(mPackageName, mSource)
    }

    /**
     * The installed theme is preferred over a downloaded pack theme. If neither exists, nothing is
     * applied and no name is emitted.
     */
    fun applyTheme() {
        val installedTheme: KeyboardItem? = ThemeManager.getInstance().getInstalledTheme(mPackageName)
        val downloadedTheme: KeyboardItem? = ThemeManager.getInstance().getPackTheme(mPackageName)
        val theme: KeyboardItem? = installedTheme ?: downloadedTheme

        theme?.let {v->
            viewModelScope.launch {
                // The apply step runs on the IO dispatcher inside applyKeyboardTheme. Awaiting it
                // here makes applyThemeName fire only after the theme is applied, back on the main
                // dispatcher of viewModelScope.
                val applyJob = async {
                    applyKeyboardTheme(v)
                }
                applyJob.await()
                // Emits the applied theme's name so the screen can react to the finished apply.
                _applyThemeName.value = v.themeName

            }
        }
    }

    /**
     * Takes broadcasts from the download service. Broadcasts for other URLs are ignored by
     * comparing each one with this screen's download URL.
     */
    fun handleDownloadingProgress(intent: Intent?) {
        if (intent == null) {
            return
        }
        val action = intent.action
        val url = intent.getStringExtra("url")
        // TextUtils.equals also treats two nulls as equal, so a broadcast without a URL passes
        // while mDownloadUrl is still null.
        if (!TextUtils.equals(url, mDownloadUrl)) {
            return
        }
        if ("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED" == action) {
            val progress = intent.getIntExtra("progress", -1)
            _downloadingProgress.value = progress
        } else if ("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED" == action) {
            val status = intent.getIntExtra("status", -1)
            val showTip = intent.getBooleanExtra("show_tip", false)
            if (status == 1) {
                // 下载完成
                ThemeCache.getInstance().addTheme(mTheme)
                ThemeManager.getInstance().refreshThemes()
                EventBus.getDefault().post(EventMessage(EventMessage.Type.THEME_DOWNLOADED))
            } else if (status == 3) {
                // 下载失败
                if (showTip) {
                    _downloadFailed.value = true
                }
            }
            // Any status broadcast, not only success or failure, recomputes the button from the
            // current manager state, for example moving from DOWNLOADING to APPLY once the package
            // is reported as downloaded.
            setActionStatus()
        }
    }

    /**
     * APPLIED, APPLY and DOWNLOADING fall through with no action here; applying goes through
     * applyTheme instead.
     */
    fun obtainTheme() {
        if (themeStatus.value == ApplyPurchaseState.GP) {
            // gp购买
            startGooglePlay()
        } else if (themeStatus.value == ApplyPurchaseState.PURCHASE) {
            // 钻石兑换
            consumeGems()
        } else if (themeStatus.value == ApplyPurchaseState.DOWNLOAD) {
            // 下载免广
            proceedDownloadTheme()
        }
    }

    /**
     * Call this on each screen start. A VIP change updates the ad flag, reports a VIP unlock when
     * the user became VIP, and rechecks the action state, because VIP users skip the purchase
     * step.
     */
    fun onStart() {
        val newVip = VipManager.getInstance().isVip()
        if (isVipUser != newVip) {
            isVipUser = newVip
            _showAd.value = !newVip
            if (isVipUser) {
                // The gem count is hidden only for the flows that would otherwise charge gems: the
                // "store_foryou" source or internal download mode.
                if ("store_foryou" == mSource || isInternalDownload) {
                    _hideGemsCount.value = true
                }
                reportVipUnlock()
            }
            setActionStatus()
        } else if (mIsEnableRefreshAd && !isVipUser) {
            _showAd.value = true
        }
        if ("store_foryou" == mSource
            || isInternalDownload
        ) {
        }
    }

    /**
     * Only the first stop matters, since the flag is never reset.
     */
    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    /**
     * Does nothing until the fetch has supplied a download URL and the package name is known.
     */
    fun proceedDownloadTheme() {
        if (mDownloadUrl == null || (mDownloadUrl as String).isBlank()) {
            return
        }
        if (mPackageName == null || (mPackageName as String).isBlank()) {
            return
        }
        val context: Context = AppInstance.getInstance().context
        val themeName: String = mTheme?.name ?: ""
        // The download mode is passed to the service, so VIP launches always download internally.
        PackThemeDownloadService.startDownload(context, themeName, mDownloadUrl!!, mPackageName!!, isInternalDownload)
    }

    /**
     * If the author is the designer this screen was opened from, the screen signals exit, so the
     * caller can go back instead of opening the same designer page again.
     */
    fun startDesigner() {
        mTheme?.let { theme ->
            theme.author?.let { author ->
                mDesigner?.let {
                    if (author.key != null && it.key == author.key) {
                        _exitThemeContent.value = true
                        // This return leaves startDesigner itself because let is inline, so
                        // openNewDesigner is not set.
                        return
                    }
                }
                _openNewDesigner.value = author
            }

        }
    }

    /**
     * The GP unlock is reported before the store is opened, whether or not the opening then
     * succeeds.
     */
    fun startGooglePlay() {
        reportGpUnlock()
        var ret = false
        mTheme?.let {
            // The referrer is chosen in order: the detail popup first, then the "more theme"
            // Intent flag, then the two in-app search sources, and otherwise the generic detail
            // referrer.
            if (ThemeDetailPopHelper.isFromDetailPop()) {
                ret = SecurityHelper.openGooglePlay(
                    AppInstance.getInstance().context,
                    it.download_url,
                    GpReferrer.THEME_DETAIL_POP
                )
            } else {
                if (intent.getBooleanExtra("key_source_from_more_theme", false)) {
                    ret = SecurityHelper.openGooglePlay(
                        AppInstance.getInstance().context,
                        it.download_url,
                        GpReferrer.MORE_THEME
                    )
                } else if (TextUtils.equals(mSource, "inappsearch")) {
                    ret = SecurityHelper.openGooglePlay(
                        AppInstance.getInstance().context,
                        it.download_url,
                        GpReferrer.IN_APP_SEARCH
                    )
                } else if (TextUtils.equals(mSource, "inappsearch_guess_you_like")) {
                    ret = SecurityHelper.openGooglePlay(
                        AppInstance.getInstance().context,
                        it.download_url,
                        GpReferrer.IN_APP_SEARCH_GUESS_YOU_LIKE
                    )
                } else {
                    // The source is appended as a percent-encoded utm_medium parameter, so it
                    // travels inside the single referrer value.
                    ret = SecurityHelper.openGooglePlay(
                        AppInstance.getInstance().context,
                        it.download_url,
                        "${GpReferrer.THEME_DETAIL}%26utm_medium%3D$mSource"
                    )
                }
            }
            if (ret) {
                mTheme?.let {
                    ThemeTracker.trackGpJump(
                        AppInstance.getInstance().context,
                        "detail",
                        it.key,
                        it.name
                    )
                }
            }
            // Emitted only when a theme is loaded. The trackGpJump call above fires only when
            // opening the store succeeded.
            _gotoGPSuccess.value = ret
        }

    }

    /**
     * Switches to the IO dispatcher so that ThemeManager.applyTheme does not run on the main
     * thread.
     */
    suspend fun applyKeyboardTheme(theme: KeyboardItem) {
        withContext(Dispatchers.IO){
            ThemeManager.getInstance().applyTheme(theme, false)
        }
    }

    /**
     * Computed on each read, so it follows fromVip and the remote config flag that was fixed at
     * construction.
     */
    private val isInternalDownload
        get() = fromVip || mIsThemeInternalDownload

    /**
     * Only sets the flag; it never clears other LiveData that may already be filled.
     */
    private fun onDataErrorState() {
        _dataError.value = true
    }
}
