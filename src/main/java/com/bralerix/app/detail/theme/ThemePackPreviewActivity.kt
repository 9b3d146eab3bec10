/*
 * Shows a full-screen preview of a theme pack and runs its unlock, download and install flow.
 * initViews reads the launch extras, fills the view model and picks either a single wallpaper
 * preview or a looping lock-over-home animation. initObservers wires the buttons and the view
 * model's LiveData to switch between the download, downloading, install and unlock states. It
 * reads hasPushThemePack, which only initViews sets, so initViews must run first. Ads are shown
 * when the screen opens and on exit, and preloaded on each resume.
 */
package com.bralerix.app.detail.theme

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.BindingActivity
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.report.ReportDialogFragment
import com.bralerix.application.AppInstance
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityThemePackPreviewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import placement.BannerPlacement
import placement.ExitInterstitialPlacement
import placement.InterstitialPlacement
import util.ScreenUtils
import app.extension.getSource
import app.extension.putSource
import com.bralerix.app.ad.showAd
import com.bralerix.app.ad.showEmbeddedAd
import app.lock.LockDetailNab
import app.lock.LockUnlockRw
import ads.keyboard.KbDetailNativeAd
import ads.keyboard.UnlockRewardedAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThemePackPreviewActivity : BindingActivity<ActivityThemePackPreviewBinding>() {

    companion object {

        private const val KEY_ITEM = "item"
        private const val KEY_FROM_VOUCHER = "from_voucher"

        /**
         * Builds the launch intent with the source, the parcelable item, the voucher flag and an
         * optional res_type; a null resType stores a null string extra, which initViews later
         * passes on to the view model.
         */
        fun createIntent(
            context: Context,
            source: String,
            item: ThemePackItem,
            isFromVoucher: Boolean = false,
            resType: String? = null
        ): Intent {
            return Intent(context, ThemePackPreviewActivity::class.java).apply {
                this.putSource(source)
                putExtra(KEY_ITEM, item)
                putExtra(KEY_FROM_VOUCHER, isFromVoucher)
                putExtra("res_type", resType)
            }
        }

        /**
         * Convenience launcher that builds the intent through createIntent and starts it from the
         * given context with default source and voucher values.
         */
        fun startFromContext(
            context: Context,
            item: ThemePackItem,
            source: String = "",
            isFromVoucher: Boolean = false,
            resType: String? = null
        ) {
            val intent = createIntent(context, source, item, isFromVoucher, resType).apply {
                putExtra(KEY_ITEM, item)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Holds the current item and res type, and exposes the download, unlock and check LiveData
     * observed in initObservers.
     */
    private val viewModel by viewModels<ThemePackPreviewViewModel>()
    /**
     * Filled from the intent in initViews; stays empty if the item extra is missing.
     */
    private var source: String = "";


    /**
     * Shared by tvInstall and tvUnlock; onViewClick tells them apart by view id.
     */
    private val viewListener = View.OnClickListener {
        onViewClick(it)
    }

    /**
     * Makes the status bar transparent and hides the navigation bar so the wallpaper preview fills
     * the screen.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this, false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun initViews() {
        // When the item extra is absent, nothing in this block runs: no title, no entry ad, no
        // show report, and hasPushThemePack stays false.
        intent?.getParcelableExtra<ThemePackItem>(KEY_ITEM)?.let { item ->
            source = intent.getSource()
            // When true, the entry interstitial below is skipped and initObservers starts the
            // download without a tap.
            hasPushThemePack = intent.getBooleanExtra("has_push_route", false)
            viewModel.setResType(intent?.getStringExtra("res_type"))
            viewModel.themePackItem = item

            binding.titleTV.text = getString(R.string.theme_pack_title, item.title)
            binding.designerTV.text = getString(R.string.theme_pack_designer, item.author?.name)

            // The lock and home images are layered in flPreviewSuperTheme and animated. Otherwise
            // a single full preview is shown.
            if (viewModel.isShowSwitchAnim) {
                binding.previewIV.hide()
                binding.flPreviewSuperTheme.show()
                // 加载锁屏壁纸，加载 home 屏壁纸
                Glide.with(this)
                    .load(item.lockContent?.imageUrl)
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .into(binding.ivPreviewLock)

                Glide.with(this)
                    .load(item.wallContent?.imageUrl)
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .into(binding.ivPreviewHome)
                
                // 加个动效
                startSuperThemeAnim()
            } else {
                binding.previewIV.show()
                binding.flPreviewSuperTheme.hide()
                // 全量加载预览壁纸
                Glide.with(this)
                    .load(item.content?.imageUrl)
                    .thumbnail(Glide.with(this).load(item.thumbUrl))
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .into(binding.previewIV)
            }
            if (!hasPushThemePack) {
                val adPlacement = InterstitialPlacement
                adPlacement.showAd(this)
            }
            viewModel.reportThemePackShow(intent)
        }
    }


    /**
     * Written in initViews and read in initObservers, so it only has its launch value if initViews
     * has already run.
     */
    private var hasPushThemePack: Boolean = false

    /**
     * Both animators are created on first use and then reused for every later cycle.
     */
    private var hideAnimatorSet: AnimatorSet? = null
    private var showAnimator: Animator? = null
    /**
     * One full loop takes 500 ms to hide, 2000 ms of waiting, 600 ms to show and 2000 ms of
     * waiting, so 5100 ms in total before the hide runs again.
     */
    private val HIDE_DURATION = 500L
    private val WAIT_SHOW_DURATION = 2000L
    private val WAIT_HIDE_DURATION = 2000L
    private val SHOW_DURATION = 600L
    /**
     * Read once when the activity is constructed; the hide animation moves the lock layer up by
     * this many pixels so it slides off the top.
     */
    private val screenHeight = ScreenUtils.getScreenHeight(AppInstance.getInstance().context)

    /**
     * Fades the lock layer out while sliding it up; its end listener schedules startShowAnim, and
     * startShowAnim schedules this again, forming an endless loop.
     */
    private fun startHideAnim() {
        // Without a binding, the loop stops here instead of touching views.
        val binding = realBinding ?: return
        // The listener is attached only when the set is created, so restarting the same set does
        // not stack extra callbacks.
        if (hideAnimatorSet == null) {
            hideAnimatorSet = AnimatorSet()
            hideAnimatorSet?.apply {
                playTogether(
                    ObjectAnimator.ofFloat(binding.flPreviewLock, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(binding.flPreviewLock, "translationY", 0f, -screenHeight.toFloat())
                )
                duration = HIDE_DURATION
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Posting through the root view means no next step is scheduled once the
                        // binding is gone.
                        realBinding?.root?.postDelayed({
                            startShowAnim()
                        }, WAIT_SHOW_DURATION)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        }
        hideAnimatorSet?.start()
    }

    /**
     * Fades the lock layer back in at its original position, then schedules startHideAnim after
     * WAIT_HIDE_DURATION.
     */
    private fun startShowAnim() {
        val binding = realBinding ?: return
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(binding.flPreviewLock, "alpha", 0f, 1f)
            showAnimator?.apply {
                duration = SHOW_DURATION
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        realBinding?.root?.postDelayed({
                            startHideAnim()
                        }, WAIT_HIDE_DURATION)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        }
        // The hide step left the layer a full screen height above, so it is moved back before
        // fading in; otherwise the fade would happen off screen.
        binding.flPreviewLock.translationY = 0f
        showAnimator?.start()
    }

    /**
     * Swaps the action buttons for the progress group before starting the download; the outcome
     * comes back through downloadProgress, downloadedEvent or downloadFailedEvent.
     */
    private fun onDownload() {
        binding.btnDownload.visibility = View.GONE
        binding.tvInstall.visibility = View.GONE
        binding.tvUnlock.visibility = View.GONE
        binding.downloadingGroup.visibility = View.VISIBLE
        viewModel.download(applicationContext)
    }

    override fun initObservers() {
        binding.tvInstall.setOnClickListener(viewListener)
        binding.tvUnlock.setOnClickListener(viewListener)
        binding.infoIV.setOnClickListener {
            binding.infoLayout.visibility =
                if (binding.infoLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.reportLayout.setOnClickListener {
            val item = viewModel.themePackItem ?: return@setOnClickListener
            // The report dialog gets the type code 4 and the item key, or an empty key when the
            // item has none.
            ReportDialogFragment.newInstance(4, item.key ?: "")
                .show(supportFragmentManager, "report")
        }
        binding.closeIV.setOnClickListener {
            finishActivity()
        }
        binding.btnDownload.setOnClickListener {
            onDownload()
            viewModel.reportThemePackUnlockClick(intent)
        }
        viewModel.downloadProgress.observe(this) {
            binding.progressBar.progress = it
        }
        // After a finished download, only the install button is left visible.
        viewModel.downloadedEvent.observe(this) {
            binding.btnDownload.visibility = View.GONE
            binding.downloadingGroup.visibility = View.GONE
            binding.tvInstall.visibility = View.VISIBLE
            binding.tvUnlock.visibility = View.GONE
        }
        // After a failure, the download button returns so the user can retry.
        viewModel.downloadFailedEvent.observe(this) {
            binding.btnDownload.visibility = View.VISIBLE
            binding.tvInstall.visibility = View.GONE
            binding.downloadingGroup.visibility = View.GONE
            binding.tvUnlock.visibility = View.GONE
        }

        // Once an unlock succeeds, it is reported and the download starts at once, with no second
        // tap.
        viewModel.itemUnlocked.observe(this) {
            viewModel.reportResourceUnlock()
            onDownload()
        }

        // True re-enables the download button that initVoucher may have disabled; false reveals
        // the unlock button and leaves btnDownload as it was.
        viewModel.checkUnlocked.observe(this) { unlocked ->
            if (unlocked) {
                binding.btnDownload.isClickable = true
            } else {
                binding.tvUnlock.show()
            }
        }
        
        // Arriving from a push route skips the button and starts the download straight away.
        if (hasPushThemePack) {
            onDownload()
        }

        // 添加返回拦截
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }

        // Called after the checkUnlocked observer is registered, so the result of checkIfUnlocked
        // reaches that observer.
        initVoucher()
    }

    /**
     * Requests the exit interstitial and then finishes; both close paths use this.
     */
    private fun finishActivity() {
        ExitInterstitialPlacement.showAd(this)
        finish()
    }

    /**
     * When opened from a voucher, download clicks stay disabled until checkUnlocked reports true.
     */
    private fun initVoucher() {
        val fromVoucher = intent.getBooleanExtra(KEY_FROM_VOUCHER, false)
        if (fromVoucher) {
            binding.btnDownload.isClickable = false
        }
        viewModel.checkIfUnlocked(fromVoucher)
    }

    private fun onViewClick(it: View?) {
        when (it?.id) {
            R.id.tvInstall -> {
                viewModel.themePackItem?.let {
                    // Opens the detail screen with the same source and res_type, then closes this
                    // preview; nothing happens if the item is null.
                    ThemePackDetailActivity.start(this, it, intent.getSource(), intent?.getStringExtra("res_type"))
                    finish()
                }
            }

            R.id.tvUnlock -> {
                GeneralDialogFragment
                    .setContent(getString(R.string.unlock_with_coupon))
                    .setNegativeText(getString(R.string.exit))
                    .setNegativeClick { true }
                    .setPositiveText(getString(R.string.subscribe_text_continue))
                    .setPositiveColor(R.color.font_create_positive_text_color)
                    .setPositiveClick {
                        // The unlock result arrives through itemUnlocked, whose observer reports
                        // it and starts the download.
                        viewModel.unlockThemePack()
                        true
                    }
                    .create()
                    .showAllowingStateLoss(supportFragmentManager, "theme_pack_unlock")
            }
        }
    }

    /**
     * Shows the banner and preloads the entry and exit interstitials on every resume, not only the
     * first.
     */
    override fun onResume() {
        super.onResume()
        BannerPlacement.showEmbeddedAd(binding.adContainer, this)
        InterstitialPlacement.loadAd(this)
        ExitInterstitialPlacement.loadAd(this)

        viewModel.themePackItem?.let { item ->
            // 预加载锁屏广告
            if (!item.lockContent?.imageUrl.isNullOrEmpty()) {
                LockDetailNab.loadAd(this)
                LockUnlockRw.loadAd(this)
            }
            item.themeContent?.let {
                // 预加载键盘广告
                KbDetailNativeAd.loadAd(this)
                UnlockRewardedAd.loadAd(this)
            }
        }
    }

    override fun onDestroy() {
        // Stops both preview animators before the activity is torn down.
        hideAnimatorSet?.cancel()
        showAnimator?.cancel()
        realBinding?.flPreviewLock?.clearAnimation()
        super.onDestroy()
    }

    override fun getViewBinding() = ActivityThemePackPreviewBinding.inflate(layoutInflater)

    /**
     * 启动壁纸预览动画
     */
    private fun startSuperThemeAnim() {
        // Runs in lifecycleScope, so the 500 ms wait is cancelled if the activity is destroyed
        // before the first hide starts.
        lifecycleScope.launch {
            // 动画逻辑
            delay(500)
            startHideAnim()
        }
    }
}
