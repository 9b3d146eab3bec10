/*
 * Shows one keyboard theme's detail page and drives its UI from the view model's LiveData streams.
 * Theme info chooses between the loading, detail and error views. The unlock state chooses which
 * single control is visible: unlock, download, progress or apply. Download status and progress
 * arrive as local broadcasts, which the receiver forwards to the view model. As the
 * ResourceUnlockHost, the activity lets the unlock sheet trigger unlock or apply and receive
 * download events through a weakly held listener.
 */
package com.bralerix.app.main.keyboard.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import be.BackAdController
import be.DetailAdSlot
import ads.keyboard.KbDetailNativeAd
import be.AdPlacement
import ads.keyboard.UnlockRewardedAd
import be.PreloadAd
import com.bumptech.glide.Glide
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.onResume
import com.bralerix.app.ad.show
import com.bralerix.app.ad.showAd
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.ActivityKeyboardDetailBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.extension.hideAdViews
import app.extension.hasShowSplashAd
import app.extension.putSource
import app.extension.getSource
import app.extension.startActivitySafely
import app.security.ShareHelper
import store.IntentExtraStore
import java.lang.ref.WeakReference

/**
 * The unlock bottom sheet is created with this activity as host and calls back through the
 * overridden ResourceUnlockHost methods.
 */
class KeyboardDetailActivity :
    BindingActivity<ActivityKeyboardDetailBinding>(),
    ResourceUnlockHost {

    private val detailViewModel by viewModels<KeyboardDetailViewModel>()
    /**
     * bindReceiver creates this receiver once and reuses it afterwards. onDestroy unregisters it
     * only when it is non-null.
     */
    private var mReceiver: DownloadPackThemeReceiver? = null
    private var source: String = ""
    private var themeId: String = ""
    /**
     * Set from the "has_push_route" extra. When true, initViews skips the entry ad and
     * showThemeDetail may open the unlock sheet by itself.
     */
    private var hasPushTheme = false

    // 以弱引用持有下载监听，避免监听方被本页面长期持有导致泄漏。
    private var resourceDownloadListenerRef: WeakReference<ResourceDownloadListener>? = null

    override fun getViewBinding(): ActivityKeyboardDetailBinding =
        ActivityKeyboardDetailBinding.inflate(layoutInflater, null, false)

    override fun initObservers() {
        // State 1 shows loading and state 2 shows the detail. Every other value shows the error
        // view.
        detailViewModel.themeInfoState.observe(this) {
            when (it.state) {
                1 -> showLoading()
                2 -> showThemeDetail(it.date)
                else -> showError()
            }
        }
        // Also called by the retry listener. It reads themeId, which initViews fills from the
        // intent.
        loadThemeDetail()
        // Values 1 to 5 choose a panel. Value 4 only shows a snackbar and leaves whichever panel
        // was visible. Any other value shows the apply button.
        detailViewModel.unlockState.observe(this) {
            when (it) {
                1 -> showUnlockControl()

                2 -> showDownloadControl()

                3 -> showOnStartDownload()

                4 -> showDownloadError()

                5 -> showOnThemeDownloaded()

                else -> showApplyControl()
            }
        }
        detailViewModel.downloadProgress.observe(this) {
            showOnDownloadProgress(it)
        }
        // Nothing happens until both packName and source are non-null. After that the try-out
        // screen opens, the apply is reported and this page finishes without going through
        // finishActivity.
        detailViewModel.previewApplyState.observe(this) { state ->
            if (state.packName == null || state.source == null) return@observe
            startActivitySafely(TryoutKeyboardActivity.buildIntent(this, state.packName, state.source))
            detailViewModel.reportApplied(intent)
            finish()
        }
        // System back takes the same path as the back button, so BackAdController.show runs before
        // finish.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun initViews() {
        intent?.let {
            source = it.getSource()
            // A missing extra leaves themeId as an empty string, which is passed to
            // fetchThemeDetail as it is.
            themeId = it.getStringExtra("theme_key").orEmpty()
            hasPushTheme = it.getBooleanExtra("has_push_route", false)
        }
        bindReceiver()
        binding.imgBack.setOnClickListener { finishActivity() }
        binding.btnThemeUnlock.setOnClickListener {
            showUnlockDialog()
            detailViewModel.reportUnlockClick(intent)
        }
        // Besides starting the download, one tap reports both an unlock click and a free unlock.
        binding.btnThemeDownload.setOnClickListener {
            detailViewModel.downloadTheme()
            detailViewModel.reportUnlockClick(intent)
            detailViewModel.reportUnlockedForFree(intent)
        }
        binding.btnThemeApply.setOnClickListener {
            detailViewModel.applyThemePreview()
            detailViewModel.reportApplyClick(intent)
        }
        // Hides the error view before reloading, so the next themeInfoState value decides what is
        // shown.
        binding.viewDetailStatus.setRetryListener {
            binding.viewDetailStatus.errorVisible = false
            loadThemeDetail()
        }
        binding.imgShare.setOnClickListener {
            ShareHelper.shareText(this, getString(R.string.theme_share_content))
        }
        // The entry ad is shown only when the page was not opened through the push route and the
        // intent's splash-ad check returns false.
        if (!hasPushTheme && !intent.hasShowSplashAd()) {
            AdPlacement.show(this)
        }
    }

    inner class DownloadPackThemeReceiver : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            // Broadcasts that arrive after finishing has started are dropped, so the view model is
            // not driven for a closing page.
            if (isFinishing) return
            detailViewModel.handleDownload(intent)
        }
    }

    private fun bindReceiver() {
        val intentFilter =
            IntentFilter().apply {
                // Both the status action and the progress action go to handleDownload, which reads
                // the intent and updates the matching LiveData.
                addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
                addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
            }
        if (mReceiver == null) {
            mReceiver = DownloadPackThemeReceiver()
        }
        LocalBroadcastManager
            .getInstance(applicationContext)
            .registerReceiver(mReceiver!!, intentFilter)
    }

    /**
     * Unregisters before super.onDestroy so no broadcast reaches a destroyed page.
     */
    override fun onDestroy() {
        mReceiver?.let {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it)
        }
        super.onDestroy()
    }

    private fun finishActivity() {
        BackAdController.show(this)
        finish()
    }

    /**
     * The detail may already be stored in IntentExtraStore under "theme_detail". When it is
     * absent, null is passed along with themeId.
     */
    private fun loadThemeDetail() {
        val themeDetail: KeyboardDetail? = IntentExtraStore.get("theme_detail") as KeyboardDetail?
        detailViewModel.fetchThemeDetail(themeId, themeDetail)
    }

    /**
     * Hides all four controls, so each show method that follows leaves exactly the one it makes
     * visible.
     */
    private fun resetThemeControlPanel() {
        binding.btnThemeUnlock.visibility = View.GONE
        binding.btnThemeDownload.visibility = View.GONE
        binding.btnThemeApply.visibility = View.GONE
        binding.progressBar.root.visibility = View.GONE
    }

    private fun showUnlockControl() {
        resetThemeControlPanel()
        // Re-enabled here so the button works again whenever the unlock state returns to 1.
        binding.btnThemeUnlock.isEnabled = true
        binding.btnThemeUnlock.visibility = View.VISIBLE
    }

    private fun showApplyControl() {
        resetThemeControlPanel()
        binding.btnThemeApply.visibility = View.VISIBLE
    }

    private fun showDownloadControl() {
        resetThemeControlPanel()
        binding.btnThemeDownload.visibility = View.VISIBLE
    }

    /**
     * The content layout becomes visible even when the detail is null. Only a non-null detail
     * fills the fields and reports the show event.
     */
    private fun showThemeDetail(themeDetail: KeyboardDetail?) {
        binding.flContentLayout.visibility = View.VISIBLE
        stopLoading()
        if (themeDetail != null) {
            binding.tvAuthor.text = themeDetail.authorName
            // An empty URL skips the Glide load, and the view keeps whatever image it already had.
            if (themeDetail.authorAvatar.isNotEmpty()) {
                Glide
                    .with(this)
                    .load(themeDetail.authorAvatar)
                    .placeholder(R.drawable.placeholder_avatar)
                    .circleCrop()
                    .into(binding.imgThemeAvatar)
            }
            if (themeDetail.previewImg.isNotEmpty()) {
                Glide
                    .with(this)
                    .load(themeDetail.previewImg)
                    .placeholder(R.drawable.placeholder_theme_detail_preview)
                    .into(binding.imgThemePreview)
            }
            detailViewModel.reportDetailShow(intent)
        }
        // This reads the unlock state's current value once. If state 1 arrives after the detail is
        // shown, the sheet is not opened automatically.
        if (hasPushTheme && detailViewModel.unlockState.value == 1) {
            showUnlockDialog()
        }
    }

    private fun showOnDownloadProgress(progress: Int) {
        binding.progressBar.progressDownload.progress = progress
        // The listener is held weakly, so once the sheet's listener is collected, only the
        // progress bar is updated.
        resourceDownloadListenerRef?.get()?.onProgress(progress)
    }

    private fun showOnStartDownload() {
        resetThemeControlPanel()
        binding.progressBar.root.visibility = View.VISIBLE
        resourceDownloadListenerRef?.get()?.onStartDownload()
    }

    private fun showOnThemeDownloaded() {
        // The apply button appears before the sheet is told the download finished.
        showApplyControl()
        resourceDownloadListenerRef?.get()?.onDownloaded()
    }

    private fun showUnlockDialog() {
        val fragment = UnlockBottomSheetFragment.createPlain(this)
        UnlockBottomSheetFragment.applyTrackSpec(fragment, detailViewModel.buildKeyboardParams(intent))
        // showAllowingStateLoss lets the sheet open even after the activity's state has been
        // saved.
        fragment.showAllowingStateLoss(supportFragmentManager, "UnlockSheetFragment")
    }

    override fun getEmbeddedAd(): BannerAd = KbDetailNativeAd

    override fun getUnlockedTitle(): String = getString(R.string.unlock_keyboard_successfully)

    override fun unlockResource() {
        detailViewModel.unlockTheme()
        detailViewModel.reportUnlocked(intent)
    }

    override fun applyResource() {
        detailViewModel.applyThemePreview()
    }

    override fun getUnlockAd(): InterstitialAd2 = UnlockRewardedAd

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        // Each call replaces the previous reference. A null listener gives a reference whose get()
        // returns null, which silences all three callbacks.
        resourceDownloadListenerRef = WeakReference<ResourceDownloadListener>(listener)
    }

    fun getResourcePage(): FragmentActivity = this

    override fun onResume() {
        super.onResume()
        // 已订阅：隐藏广告并通知 ViewModel 订阅状态变化
        if (Subscribe2.isStateSaved()) {
            binding.cardThemeAdContainer.hideAdViews()
            detailViewModel.onSubscribeChange()
        }
        DetailAdSlot.showAd(binding.cardThemeAdContainer, this)
        UnlockRewardedAd.onResume(this)
        PreloadAd.onResume(this)
        KbDetailNativeAd.onResume(this)
        BackAdController.onResume(this)
        AdPlacement.onResume(this)
    }

    private fun showDownloadError() {
        // Only shows a snackbar. The control panel is left unchanged.
        showSnackBar(R.string.download_failed)
    }

    private fun showLoading() {
        binding.viewDetailStatus.loadingVisible = true
    }

    private fun stopLoading() {
        binding.viewDetailStatus.loadingVisible = false
    }

    /**
     * Turns loading off before showing the error, so only one status view is visible.
     */
    private fun showError() {
        stopLoading()
        binding.viewDetailStatus.errorVisible = true
    }

    companion object {
        /**
         * Sets has_push_route to false explicitly, so pages opened this way never auto-open the
         * unlock sheet.
         */
        fun start(
            context: Context,
            source: String?,
            themeId: String,
        ) {
            val intent = Intent(context, KeyboardDetailActivity::class.java)
            intent.putExtra("key_source", source)
            intent.putExtra("theme_key", themeId)
            intent.putExtra("has_push_route", false)
            context.startActivity(intent)
        }

        /**
         * Leaves has_push_route unset, which initViews reads as false. Unlike start, it stores the
         * source through putSource.
         */
        fun createIntent(
            context: Context,
            source: String,
            themeId: String,
        ): Intent {
            val intent = Intent(context, KeyboardDetailActivity::class.java)
            intent.putSource(source)
            intent.putExtra("theme_key", themeId)
            return intent
        }
    }
}
