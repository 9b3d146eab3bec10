/*
 * Displays a detail page for one letter resource: a preview of sample text and one action button
 * whose label and behaviour follow the view model's status. The resource, preview text, source
 * name and position come from the intent built by newIntent. initViews reads them, attaches the
 * resource to the view model and sizes the preview. initObservers ties view model LiveData and the
 * limit-unlock status to the button label and to whatever download listener setResourceListener
 * holds. A successful apply opens the tryout screen, broadcasts a close action and finishes, with
 * interstitials on entry and exit and a tracking event for each user action.
 */
package com.bralerix.zallerio

import ug.ActionStatus
import adunit.EntryInterstitialAd
import adunit.ExitInterstitialAd
import adunit.LetterEmbeddedAd
import adunit.UnlockAd
import placement.UnlockEmbeddedAd
import app.analytics.EventTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BindingActivity
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.showAd
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioLetterViewModel
import com.synovik.inputmethod.databinding.ActivityZalleRioLetterBinding
import com.tallatro.util.EventObserver
import util.DisplayUtil as DisplayUtils
import app.extension.startActivitySafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.security.ShareHelper
import app.track.ins.ZalleRioTracker
import app.track.ins.LetterDetailTracker
import app.track.ins.ResType

class ZalleRioLetterActivity :
    BindingActivity<ActivityZalleRioLetterBinding>(),
    ResourceUnlockHost {

    /**
     * Holds the attached resource, its status and download progress, scoped to this activity by
     * viewModels().
     */
    private val viewModel: ZalleRioLetterViewModel by viewModels()

    /**
     * Replaced in initViews by the "key_letter" extra, falling back to "Aa" when the extra is
     * absent or null.
     */
    private var previewLetter: String = DEFAULT_PREVIEW
    /**
     * Passed into every tracking spec; stays empty when the intent has no "key_source" extra.
     */
    private var reportPageName: String = ""

    private var hasAddRefreshFlag = false

    /**
     * Null until setResourceListener is called, so progress and completion updates before that are
     * silently dropped by the safe calls.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    override fun getUnlockAd(): InterstitialAd2 = UnlockAd

    override fun getEmbeddedAd(): BannerAd = UnlockEmbeddedAd

    override fun getUnlockedTitle(): String = getString(R.string.unlock_successfully)

    fun getResourcePage(): FragmentActivity = this

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    /**
     * The view model starts unlocking before the listener hears onStartDownload, then the unlock
     * is tracked against the current resource.
     */
    override fun unlockResource() {
        viewModel.unlockZalleRio()
        resourceDownloadListener?.onStartDownload()
        LetterDetailTracker.trackUnlock(
            ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource),
        )
    }

    /**
     * Applying is asynchronous: completion comes back through the zalleRioApplied event observed
     * in initObservers.
     */
    override fun applyResource() {
        hasAddRefreshFlag = true

        viewModel.applyCurrentZalleRio()

        LetterDetailTracker.trackApplyClick(
            ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource),
        )
    }

    override fun getViewBinding(): ActivityZalleRioLetterBinding =
        ActivityZalleRioLetterBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        super.initObservers()
        // Values 0..100 go to onProgress, and at 100 onDownloaded follows in the same callback;
        // values above 100 only trigger onDownloaded, and negative values are ignored.
        viewModel.downloadingProgress.observe(this) { progress ->
            if (progress in 0..100) {
                resourceDownloadListener?.onProgress(progress)
            }
            if (progress >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }

        viewModel.zalleRioStatus.observe(this) { status ->
            val actionRes = when (status) {
                ActionStatus.LOCKED -> getText(R.string.unlock_all_letters)
                ActionStatus.ADD -> getText(R.string.download_all_letters)
                ActionStatus.DOWNLOADING -> getText(R.string.downloading)
                else -> getText(R.string.apply_all_letters)
            }
            binding.tvAction.text = actionRes
        }

        // Each applied event ends in onApplySuccessful, which finishes this activity.
        viewModel.zalleRioApplied.observe(
            this,
            EventObserver {
                onApplySuccessful()
            },
        )

        // Events with null content are ignored, and only modes 1 and 3 make the view model
        // re-check its status; any other mode leaves it unchanged.
        LimitUnlockManager.statusData.observe(
            this,
        ) { event ->
            event.peekContent()?.let { status ->
                when (status.mode) {
                    1 -> {
                        viewModel.updateStatusIfLimitLocked()
                    }

                    3 -> {
                        viewModel.updateStatusIfLimitOverTime()
                    }
                }
            }
        }

        binding.ivClose.setOnClickListener {
            LetterDetailTracker.trackCloseClick(
                ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource),
            )
            finishActivity()
        }

        binding.ivShare.setOnClickListener {
            ShareHelper.shareText(this, getString(R.string.cool_font_share_content))
            LetterDetailTracker.trackShareClick(
                ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource),
            )
        }

        binding.tvAction.setOnClickListener {
            onClickAction()
        }

        // Back presses take the same path as the close button, so the exit interstitial is shown
        // either way.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    private fun finishActivity() {
        ExitInterstitialAd.showAd(this)
        finish()
    }

    private fun onClickAction() {
        // A status not yet published reads as null and is treated as APPLY, so an early tap
        // applies the resource.
        when (viewModel.zalleRioStatus.value ?: ActionStatus.APPLY) {
            ActionStatus.LOCKED -> {
                hasAddRefreshFlag = true
                val trackSpec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource)
                // Mode 0 opens the sheet for unlocking, with this activity as its host.
                val bottomSheetFragment = UnlockBottomSheetFragment.setMode(0)
                    .setTrackSpec(trackSpec)
                    .newInstance(this)
                UnlockBottomSheetFragment.showUnlockSheet(bottomSheetFragment, supportFragmentManager)
                LetterDetailTracker.trackUnlockClick(
                    ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource),
                )
            }

            // Taps while a download is running do nothing.
            ActionStatus.DOWNLOADING -> {
            }

            ActionStatus.ADD -> {
                showDownloadDialog()
            }

            else -> {
                applyResource()
            }
        }
    }

    private fun showDownloadDialog() {
        hasAddRefreshFlag = true
        val trackSpec = ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource)
        // Mode 1 opens the sheet for downloading; the download starts right after the sheet is
        // shown, and its progress reaches the listener held by setResourceListener.
        val bottomSheetFragment = UnlockBottomSheetFragment.setMode(1)
            .setTrackSpec(trackSpec)
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(bottomSheetFragment, supportFragmentManager)
        viewModel.downloadZalleRio()
        LetterDetailTracker.trackUnlock(
            ZalleRioTracker.buildTrackSpec(reportPageName, viewModel.zalleRioResource),
        )
    }

    @SuppressLint("RestrictedApi")
    override fun initViews() {
        // These keys must match the ones written by newIntent.
        val resource = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        previewLetter = intent.getStringExtra("key_letter") ?: DEFAULT_PREVIEW
        reportPageName = intent.getStringExtra("key_source") ?: ""

        // Without a resource the activity closes before attaching it, showing the entry ad or
        // tracking anything.
        if (resource == null) {
            finish()
            return
        }
        viewModel.attachResource(resource)
        EntryInterstitialAd.showAd(this)

        // 按预览文字长度缩小字号
        val position = intent?.getIntExtra("extra_position", 0) ?: 0
        // Only at position 26 is the size scaled by ratio = length / 9; for example, 18 characters
        // gives ratio 2 and a 25 dp maximum, while 9 or fewer characters keep 50 dp.
        if (position == 26) {
            val ratio = previewLetter.length.toFloat() / 9
            var maxTextSize: Int = if (ratio > 1) {
                DisplayUtils.dpToPx((50 / ratio).toInt())
            } else {
                DisplayUtils.dpToPx(50)
            }
            val minTextSize = DisplayUtils.dpToPx(10)
            // From 45 characters upward (50 / 5 = 10 dp) the maximum would not exceed the 10 dp
            // minimum, so it is set 1 dp above the minimum to keep the auto-size range valid.
            if (minTextSize >= maxTextSize) {
                maxTextSize = DisplayUtils.dpToPx(1) + minTextSize
            }
            binding.tvZalleRioLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize.toFloat())
            // Auto-sizing then shrinks the text in 1 px steps between the two pixel bounds as the
            // view requires.
            binding.tvZalleRioLetter.setAutoSizeTextTypeUniformWithConfiguration(
                minTextSize,
                maxTextSize,
                1,
                TypedValue.COMPLEX_UNIT_PX,
            )
        }
        binding.tvZalleRioLetter.text = previewLetter
        LetterDetailTracker.trackShow(
            ZalleRioTracker.buildTrackSpec(reportPageName, resource),
        )

        EventTracker.trackLetterDetailShown()
    }

    /**
     * Runs on every return to the page: the embedded ad is shown again, status is refreshed for a
     * possible new subscription, and both interstitials are reloaded.
     */
    override fun onResume() {
        super.onResume()
        LetterEmbeddedAd.show(binding.adContainer, this)
        viewModel.updateStatusIfSubscribed()
        preloadAds()
    }

    companion object {
        private const val DEFAULT_PREVIEW = "Aa"

        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            zalleRioResource: ZalleRioResouce,
            source: String? = null,
            letter: String? = DEFAULT_PREVIEW,
            position: Int = 0,
        ): Intent {
            val intent = Intent(context, ZalleRioLetterActivity::class.java)
            // A missing source falls back to the cool font type name, so the detail page always
            // receives a non-null source.
            val sourceName = source ?: ResType.COOL_FONT.typeName
            intent.putExtra("key_resource", zalleRioResource)
            // An explicit null letter is stored as null, and initViews then falls back to the
            // default preview.
            intent.putExtra("key_letter", letter)
            intent.putExtra("key_source", sourceName)
            // The default position 0 skips the preview text sizing in initViews.
            intent.putExtra("extra_position", position)
            return intent
        }
    }

    private fun sendCloseBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get the close action.
        val intent = Intent("action_finish_cool_font_content")
        val lbm = LocalBroadcastManager.getInstance(applicationContext)
        lbm.sendBroadcast(intent)
    }

    private fun preloadAds() {
        // 预加载广告
        EntryInterstitialAd.loadAd(this)
        ExitInterstitialAd.loadAd(this)
    }

    /**
     * The tryout screen is started before the close broadcast and finish, so it opens as this page
     * closes.
     */
    private fun onApplySuccessful() {
        val zalleRioResouce = viewModel.zalleRioResource
        val trackSpec = TrackSpec()
        trackSpec.pageName = reportPageName
        startActivitySafely(TryoutZalleRioActivity.newIntent(this, trackSpec))
        LetterDetailTracker.trackApply(
            ZalleRioTracker.buildTrackSpec(reportPageName, zalleRioResouce),
        )
        sendCloseBroadcast()
        finish()
    }
}
