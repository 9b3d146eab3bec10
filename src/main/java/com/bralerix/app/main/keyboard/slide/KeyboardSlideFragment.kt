/*
 * Shows one keyboard theme's preview card with a single action control (unlock, download or apply)
 * and acts as the host for the unlock bottom sheet. initViews reads the theme key and wires the
 * buttons. initObservers subscribes to the fragment-scoped detail view model's theme, unlock,
 * progress and preview-apply streams, then starts the load. Download broadcasts are received
 * through LocalBroadcastManager and passed to handleDownload, and the resulting unlockState and
 * downloadProgress updates are also relayed to the sheet's listener through a weak reference.
 * onResume registers the receiver once and loads ads, and onDestroy unregisters it.
 */
package com.bralerix.app.main.keyboard.slide

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingFragment
import adconfig.AdConfigManager
import ads.keyboard.KbDetailNativeAd
import ads.keyboard.UnlockRewardedAd
import be.AdPlacement
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.main.keyboard.detail.KeyboardDetailViewModel
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.FragmentKeyboardSlideBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import store.KeyValueStore
import util.DisplayUtil.dpToPx
import app.util.runIfAddedAndStarted
import app.extension.hasShowSplashAd
import app.extension.startActivitySafely
import java.lang.ref.WeakReference

class KeyboardSlideFragment : BindingFragment<FragmentKeyboardSlideBinding>(), ResourceUnlockHost {

    /**
     * Scoped to this fragment, so each slide keeps its own theme state.
     */
    private val detailViewModel: KeyboardDetailViewModel by viewModels()

    /**
     * Shared across the activity; it is only read here through isPaused in onResume.
     */
    private val viewModel: KeyboardSlideViewModel by activityViewModels()

    /**
     * Empty until initViews reads the "theme_key" argument, and passed to fetchThemeDetail on
     * every load.
     */
    private var themeId = ""

    private var mReceiver: DownloadPackThemeReceiver? = null

    /**
     * Target width-to-height ratio of the preview card, used by refreshThemeCardLayout.
     */
    private val ratio = 1.36F

    /**
     * Null until the unlock sheet calls setResourceListener, and the reference can be cleared
     * later, so every relay uses ?.get()?. and does nothing when no listener is held.
     */
    private var resourceDownloadListenerRef: WeakReference<ResourceDownloadListener>? = null

    /**
     * Runs on every global layout of the scroll view. The work is posted to imageCard so it reads
     * sizes after the pass, and runIfAddedAndStarted skips it when the fragment is detached or
     * stopped.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        realBinding?.imageCard?.post {
            runIfAddedAndStarted {
                refreshThemeCardLayout()
            }
        }
    }

    companion object {
        /**
         * The key is stored under "theme_key", the same name initViews reads back.
         */
        fun newInstance(key: String): KeyboardSlideFragment {
            return KeyboardSlideFragment().apply {
                val bundle = Bundle()
                bundle.putString("theme_key", key)
                arguments = bundle
            }
        }
    }

    override fun initViews() {
        arguments?.let {
            themeId = it.getString("theme_key", "") ?: ""
        }

        binding.btnThemeUnlock.setOnClickListener {
            showUnlockDialog()
            detailViewModel.reportUnlockClick(activity?.intent)
        }

        // A download counts as both an unlock click and a free unlock, so both reports are sent
        // along with downloadTheme.
        binding.btnThemeDownload.setOnClickListener {
            detailViewModel.downloadTheme()
            detailViewModel.reportUnlockClick(activity?.intent)
            detailViewModel.reportUnlockedForFree(activity?.intent)
        }

        binding.btnThemeApply.setOnClickListener {
            detailViewModel.applyThemePreview()
            detailViewModel.reportApplyClick(activity?.intent)
        }

        // Hides the error first, then reloads; the themeInfoState observer brings back the loading
        // view when state 1 arrives.
        binding.viewDetailStatus.setRetryListener {
            binding.viewDetailStatus.setErrorVisible(false)
            loadThemeDetail()
        }

        // Removed again in onDestroyView so the listener never outlives the view.
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun initObservers() {
        with(detailViewModel) {
            // 1: loading, 2: loaded, anything else: error
            themeInfoState.observe(this@KeyboardSlideFragment) {
                when (it.state) {
                    1 -> showLoading()
                    2 -> showThemeDetail(it.date)
                    else -> showError()
                }
            }
            // Called after the themeInfoState observer is attached, so the states this load
            // produces reach the observer.
            loadThemeDetail()

            // 1: unlock, 2: download, 3: download started, 4: download failed, 5: downloaded
            unlockState.observe(this@KeyboardSlideFragment) {
                // Any other value, such as 0, falls through to showApplyControl. State 4 only
                // shows a snackbar and leaves the button panel unchanged.
                when (it) {
                    1 -> showUnlockControl()
                    2 -> showDownloadControl()
                    3 -> showOnStartDownload()
                    4 -> showDownloadError()
                    5 -> showOnThemeDownloaded()
                    else -> showApplyControl()
                }
            }

            downloadProgress.observe(this@KeyboardSlideFragment) {
                showOnDownloadProgress(it)
            }

            // The pair triggers the tryout screen only when both the pack name and the source are
            // non-null. After launching it, the host activity is finished, so the detail page
            // closes on apply.
            previewApplyState.observe(this@KeyboardSlideFragment) {
                val (packName, source) = it
                if (packName != null && source != null) {
                    val intTryoutParams = detailViewModel.buildKeyboardParams(activity?.intent)
                    activity?.run {
                        startActivitySafely(
                            TryoutKeyboardActivity.newIntent(
                                this, packName, source, intTryoutParams
                            )
                        )
                    }
                    detailViewModel.reportApplied(activity?.intent)
                    activity?.finish()
                }
            }
        }
    }

    private fun loadThemeDetail() {
        // A cached detail stored under "theme_detail", or null when none exists, is handed to the
        // view model together with the id.
        val detailV1 = KeyValueStore.get<KeyboardDetail>("theme_detail", null)
        detailViewModel.fetchThemeDetail(themeId, detailV1)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentKeyboardSlideBinding {
        return FragmentKeyboardSlideBinding.inflate(layoutInflater, null, false)
    }

    private fun showLoading() {
        binding.viewDetailStatus.setLoadingVisible(true)
    }

    private fun stopLoading() {
        binding.viewDetailStatus.setLoadingVisible(false)
    }

    private fun showError() {
        stopLoading()
        binding.viewDetailStatus.setErrorVisible(true)
    }

    /**
     * The card group is shown even when the detail is null. Glide only loads when previewImg is
     * non-empty, and it shows the placeholder color while loading and on error.
     */
    private fun showThemeDetail(themeDetail: KeyboardDetail?) {
        ViewVisibilityUtils.show(binding.cardThemeGroup)
        stopLoading()
        themeDetail?.let {
            if (it.previewImg.isNotEmpty()) {
                Glide.with(this).load(it.previewImg)
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .error(R.color.bg_common_res_placeholder_color)
                    .into(binding.imagePreview)
            }
        }
    }

    /**
     * Every show*Control method starts with resetThemeControlPanel, so only one control is visible
     * at a time.
     */
    private fun showApplyControl() {
        resetThemeControlPanel()
        binding.btnThemeApply.visibility = View.VISIBLE
    }

    // Adds equal side margins to the card when it is wider than the preview ratio allows.
    private fun refreshThemeCardLayout() {
        // Exits when the binding is gone or the card is unmeasured (height 0). Once a nonzero
        // margin is set it is kept, so later layout passes do not shrink the card again.
        if (realBinding == null) return
        val imageH = binding.imageCard.width
        val imageV = binding.imageCard.height
        if (imageV == 0) return
        val layoutParams = binding.imageCard.layoutParams as ViewGroup.MarginLayoutParams
        val param = layoutParams.marginStart
        val targetValue: Int
        if (param == 0) {
            // The 60dp is subtracted from the root height to get the space used for the ratio
            // check. Example at density 1: width 1080 and root height 760 give dpVer 700 and a
            // ratio of 1080/700 ≈ 1.54. That is above 1.36, so the margin is (1080 − 952)/2 + 2 =
            // 66 on each side.
            val dpVer = binding.root.height - dpToPx(60)
            val ratioView = imageH.toFloat() / dpVer.toFloat()
            targetValue = if (ratioView > this.ratio) {
                ((imageH - dpVer * this.ratio) / 2).toInt() + 2
            } else {
                0
            }
        } else {
            targetValue = param
        }
        // Layout params are reassigned only on change, because setting them requests a new layout
        // that fires layoutListener again.
        if (param != targetValue) {
            layoutParams.marginStart = targetValue
            layoutParams.marginEnd = targetValue
            binding.imageCard.layoutParams = layoutParams
        }
    }

    private fun resetThemeControlPanel() {
        binding.btnThemeUnlock.visibility = View.GONE
        binding.btnThemeDownload.visibility = View.GONE
        binding.btnThemeApply.visibility = View.GONE
        binding.progressBar.root.visibility = View.GONE
    }

    private fun showUnlockControl() {
        resetThemeControlPanel()
        binding.btnThemeUnlock.visibility = View.VISIBLE
        binding.btnThemeUnlock.isEnabled = true
    }

    private fun showDownloadControl() {
        resetThemeControlPanel()
        binding.btnThemeDownload.visibility = View.VISIBLE
    }

    private fun showUnlockDialog() {
        // Passes this fragment, which implements ResourceUnlockHost, to the sheet, then shows it
        // with the tracking params built from buildKeyboardParams.
        val dialog = UnlockBottomSheetFragment.createPlain(this)
        UnlockBottomSheetFragment.applyTrackSpec(dialog, detailViewModel.buildKeyboardParams(dialog.activity?.intent))
        dialog.showAllowingStateLoss(parentFragmentManager, "UnlockSheetFragment")
    }

    private fun showDownloadError() {
        // Uses realBinding because a download failure can be reported after the view is destroyed.
        realBinding?.let {
            Snackbar.make(it.root, R.string.download_failed, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Hides every button and shows only the progress bar, then tells the sheet's listener, if one
     * is held, that the download started.
     */
    private fun showOnStartDownload() {
        resetThemeControlPanel()
        binding.progressBar.root.visibility = View.VISIBLE
        resourceDownloadListenerRef?.get()?.onStartDownload()
    }

    private fun showOnDownloadProgress(progress: Int) {
        binding.progressBar.progressDownload.progress = progress
        resourceDownloadListenerRef?.get()?.onProgress(progress)
    }

    /**
     * When the download finishes, the apply button is shown and the sheet's listener is notified.
     */
    private fun showOnThemeDownloaded() {
        showApplyControl()
        resourceDownloadListenerRef?.get()?.onDownloaded()
    }

    private fun bindReceiver() {
        val filter = IntentFilter().apply {
            addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
            addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        }

        // The receiver is created and registered once, on the first resume, so onDestroy has a
        // single object to unregister.
        if (mReceiver != null) return
        mReceiver = DownloadPackThemeReceiver()

        activity?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).run {
                // The receiver is registered on the application context's LocalBroadcastManager,
                // the same instance onDestroy unregisters from.
                registerReceiver(mReceiver!!, filter)
            }
        }
    }

    /**
     * Unregistering in onDestroy rather than onPause keeps download updates arriving while the
     * fragment is paused.
     */
    override fun onDestroy() {
        mReceiver?.let { receiver ->
            activity?.let {
                LocalBroadcastManager.getInstance(it.applicationContext).run {
                    unregisterReceiver(receiver)
                }
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        realBinding?.scrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()
    }

    /**
     * Called back by the unlock sheet; it unlocks the theme through the view model and then
     * reports it.
     */
    override fun unlockResource() {
        detailViewModel.unlockTheme()
        detailViewModel.reportUnlocked(activity?.intent)
    }

    override fun applyResource() {
        detailViewModel.applyThemePreview()
    }

    /**
     * Only a weak reference is kept, so this fragment does not hold the sheet's listener alive.
     */
    override fun setResourceListener(listener: ResourceDownloadListener) {
        resourceDownloadListenerRef = WeakReference(listener)
    }

    override fun getUnlockedTitle(): String {
        return getString(R.string.unlock_keyboard_successfully)
    }

    override fun getEmbeddedAd(): BannerAd {
        return KbDetailNativeAd
    }

    override fun getUnlockAd(): InterstitialAd2 {
        return UnlockRewardedAd
    }

    fun getResourcePage(): FragmentActivity {
        return requireActivity()
    }

    /**
     * An inner class, so it can reach detailViewModel. Intents are ignored once the activity is
     * finishing.
     */
    inner class DownloadPackThemeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            activity?.let {
                if (!it.isFinishing) {
                    detailViewModel.handleDownload(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        bindReceiver()
        // When Subscribe2.isStateSaved() is true, the detail view model's onSubscribeChange runs
        // on this resume.
        if (Subscribe2.isStateSaved()) {
            detailViewModel.onSubscribeChange()
        }
        // The ads are loaded on every resume whenever an activity is attached.
        activity?.let {
            val interstitialAd = AdPlacement
            interstitialAd.loadAd(it)
            UnlockRewardedAd.loadAd(it)
            AdConfigManager.loadAd(it)
            KbDetailNativeAd.loadAd(it)

            // The detail-show report and the interstitial are skipped while the shared view model
            // reports paused. The interstitial is also skipped when the launching intent says a
            // splash ad was already shown.
            if (!viewModel.isPaused()) {
                detailViewModel.reportDetailShow(it.intent)
                if (!it.intent.hasShowSplashAd()) {
                    interstitialAd.canShow(it)
                }
            }
        }
    }
}
