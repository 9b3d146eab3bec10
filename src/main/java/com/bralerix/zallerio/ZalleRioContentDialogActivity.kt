/*
 * Shows one resource, passed in the launching intent, as a grid of preview letters with a close
 * button, a subscription unlock entry and an embedded ad. The resource goes to a view model, and
 * the activity then follows its LiveData for the title, the preview items, download progress,
 * status and the apply event. A tap on the status button is routed by ActionStatus to an unlock
 * sheet, a download sheet or applying. The sheet calls back through ResourceUnlockHost. A local
 * broadcast receiver is registered in initObservers and unregistered in onDestroy, so other
 * screens can close this one.
 */
package com.bralerix.zallerio

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import base.BindingActivity
import com.bralerix.app.ad.AdCoverManager
import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ad.InterstitialAd2
import com.bralerix.app.ad.show
import com.bralerix.app.ad.showAd
import com.bralerix.app.ad.showEmbeddedAd
import com.bralerix.app.ad.preload
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.keyboard.unlock.ResourceDownloadListener
import com.bralerix.app.main.keyboard.unlock.ResourceUnlockHost
import com.bralerix.app.main.keyboard.unlock.UnlockBottomSheetFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.preview.ZalleRioPreviewListAdapter
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentViewModel
import com.bralerix.modularization.ZalleRio
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityZalleRioContent3Binding
import com.tallatro.util.EventObserver
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import nd.AdPlacementC
import nd.AdPlacementD
import nd.AdPlacementE
import nd.AdPlacementG
import nd.AdPlacementJ
import nd.AdPlacementK
import nd.AdPlacementL
import nd.AdPlacementM
import nd.AdPreloader
import nd.NativeAdPlacement
import utils.KeyboardUtils
import zallerio.preview.ZalleRioPreviewCallback
import zallerio.preview.ZalleRioPreviewLetter
import ug.ActionStatus
import app.extension.hasShowSplashAd
import app.extension.startActivitySafely

class ZalleRioContentDialogActivity : BindingActivity<ActivityZalleRioContent3Binding>(),
    ResourceUnlockHost {

    companion object {
        /**
         * Number of grid columns. Items of view type 2 take two of these seven columns.
         */
        private const val SPAN_COUNT = 7
    }

    private lateinit var previewAdapter: ZalleRioPreviewListAdapter
    private val viewModel by viewModels<ZalleRioContentViewModel>()

    /**
     * Set by the unlock sheet through setResourceListener. While it is null, download progress and
     * unlock start are not forwarded anywhere.
     */
    private var resourceDownloadListener: ResourceDownloadListener? = null

    /**
     * [TrackSpec.pageName]
     */
    private var reportPageName = ""

    /**
     * Closes the activity when the local broadcast arrives. The isFinishing check skips a second
     * finish() if the activity is already closing.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (isFinishing) return
            if (intent?.action == "action_finish_cool_font_content") {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is only requested below Android O. From O onward this code leaves the
        // orientation unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initViews() {
        // With no resource extra the activity finishes before any view model, ad or view setup
        // runs.
        val resource = intent.getSerializableExtra("key_resource") as ZalleRioResouce?
        if (resource == null) {
            finish()
            return
        }

        // Falls back to an empty string when the source extra is absent. The value is reused when
        // opening the tryout and letter pages.
        reportPageName = intent.getStringExtra("key_source").orEmpty()

        viewModel.attachResource(resource)
        viewModel.reportShow(intent)

        // Ad D is shown only when hasShowSplashAd() is false for the launching intent.
        if (!intent.hasShowSplashAd()) {
            AdPlacementD.show(this)
        }

        initZalleRioLetters()
        // Stores the resource in the shared ZalleRio object, where code outside this activity can
        // read it.
        ZalleRio.zalleRioDetailResource = resource
        // Opens the subscription screen with tracking data. The entry's visibility is reset on
        // every resume by refreshSubscribeUnlock.
        binding.clUnlock.setOnClickListener {
            val trackSpec = viewModel.buildTrackSpec(intent)
            startActivitySafely(SubscribeActivity.createIntent(this@ZalleRioContentDialogActivity, trackSpec, 1))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initObservers() {
        // Uses the applicationContext LocalBroadcastManager instance, the same one onDestroy
        // unregisters from.
        val intentFilter = IntentFilter("action_finish_cool_font_content")
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(finishReceiver, intentFilter)

        viewModel.zalleRioTitle.observe(this) {
            binding.tvZalleRioTitle.text = it
        }
        viewModel.zalleRioContents.observe(this, ::setZalleRioPreview)
        // Values 0..100 go to onProgress, and values of 100 or more also call onDownloaded. For
        // example, 100 calls onProgress(100) and then onDownloaded(), 150 calls only
        // onDownloaded(), and negative values are dropped.
        viewModel.downloadingProgress.observe(this) {
            if (it in 0..100) {
                resourceDownloadListener?.onProgress(it)
            }
            if (it >= 100) {
                resourceDownloadListener?.onDownloaded()
            }
        }
        viewModel.zalleRioStatus.observe(this, ::onZalleRioStatusChanged)
        viewModel.zalleRioApplied.observe(this, EventObserver {
            onApplySuccessful()
        })

        // Mode 1 asks the view model to re-check the limit lock and mode 3 the limit time-out.
        // Other modes and null content are ignored.
        LimitUnlockManager.statusData.observe(this) {
            it.peekContent()?.run {
                if (this.mode == 1) {
                    viewModel.updateStatusIfLimitLocked()
                } else if (this.mode == 3) {
                    viewModel.updateStatusIfLimitOverTime()
                }
            }
        }

        // Close and back both go through finishActivity, so ad C is shown on each of these exits.
        binding.ivClose.setOnClickListener {
            finishActivity()
        }
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }

        // The cover manager hides the ad container, or fills it with ad E again when the cover is
        // gone.
        AdCoverManager.register(this, object : AdCoverManager.AdCoverCallback {
            override fun onHideAd() {
                ViewVisibilityUtils.hide(binding.adContainer)
            }

            override fun onShowAd() {
                AdPlacementE.showAd(
                    binding.adContainer,
                    this@ZalleRioContentDialogActivity,
                    true
                )
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. It refreshes the embedded ad, the subscription-based status, the
        // ad preloads and the unlock entry.
        AdPlacementE.showEmbeddedAd(
            binding.adContainer,
            this
        )
        viewModel.updateStatusIfSubscribed()
        preloadAds()
        refreshSubscribeUnlock()
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart follows only onStop, so the status is re-read when the user comes back from
        // another screen, such as the subscribe or letter page.
        viewModel.refreshZalleRioStatus()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    private fun finishActivity() {
        AdPlacementC.show(this)
        finish()
    }

    private fun initZalleRioLetters() {
        previewAdapter = ZalleRioPreviewListAdapter(this).apply {
            onItemClickListener = object : ZalleRioPreviewCallback {
                override fun onStatusChanged(status: ActionStatus) = onClickItemAction(status)
                override fun onLetterClicked(letter: ZalleRioPreviewLetter?, position: Int) {
                    onClickItemLetter(letter)
                }
            }
        }
        // With 7 columns, a row holds seven type-1 items, or one type-2 item beside up to five
        // type-1 items.
        val gridLayoutManager = GridLayoutManager(this, SPAN_COUNT)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 2 takes two columns
                return if (previewAdapter.getItemViewType(position) == 2) 2 else 1
            }
        }
        binding.recyclerList.apply {
            layoutManager = gridLayoutManager
            adapter = previewAdapter
        }
    }

    private fun setZalleRioPreview(content: List<Item>) {
        previewAdapter.setPreviews(content)
    }

    private fun onZalleRioStatusChanged(status: ActionStatus) {
        // Lets the adapter redraw its action button for the new status.
        previewAdapter.onZalleRioStatusChanged(status)
    }

    /**
     * 字库应用成功.
     */
    private fun onApplySuccessful() {
        // Reports the apply, opens the tryout page with the stored page name, and finishes so back
        // does not return here.
        viewModel.reportApplied(intent)
        val trackSpec = TrackSpec()
        trackSpec.pageName = reportPageName
        startActivitySafely(
            TryoutZalleRioActivity.newIntent(
                this,
                trackSpec
            )
        )
        finish()
    }

    /**
     * 处理字库状态按钮点击
     */
    private fun onClickItemAction(status: ActionStatus) {
        // LOCKED opens the sheet in mode 0, ADD opens it in mode 1 and starts the download,
        // DOWNLOADING does nothing, and every other status applies the resource.
        when (status) {
            ActionStatus.LOCKED -> { // 显示解锁字库
                val fragment = UnlockBottomSheetFragment
                    .setMode(0)
                    .setTrackSpec(viewModel.buildTrackSpec(intent))
                    .newInstance(this)
                UnlockBottomSheetFragment.showUnlockSheet(
                    fragment,
                    supportFragmentManager
                )
                viewModel.reportUnlockClick(intent)
            }
            ActionStatus.ADD -> { // 下载字库
                showDownloadDialog()
            }
            ActionStatus.DOWNLOADING -> {
                // nothing to do here.
            }
            else -> applyResource()
        }
    }

    /**
     * 解锁字库.
     */
    override fun unlockResource() {
        // Called by the unlock sheet. It unlocks through the view model, reports it, then tells
        // the registered listener that the download has started.
        viewModel.unlockZalleRio()
        viewModel.reportUnlocked(intent)
        resourceDownloadListener?.onStartDownload()
    }

    /**
     * Returns this activity as the page that hosts the resource.
     */
    fun getResourcePage(): FragmentActivity = this

    /**
     * 根据订阅状态显示或隐藏订阅解锁入口.
     */
    private fun refreshSubscribeUnlock() {
        // check if subscribed.
        val subscribed = Subscribe2.isSubscribed()
        // The subscription unlock entry is hidden for subscribers and shown otherwise.
        binding.clUnlock.isVisible = !subscribed
    }

    /**
     * 显示下载对话框.
     */
    private fun showDownloadDialog() {
        val fragment = UnlockBottomSheetFragment
            .setMode(1)
            .setTrackSpec(viewModel.buildTrackSpec(intent))
            .newInstance(this)
        UnlockBottomSheetFragment.showUnlockSheet(
            fragment,
            supportFragmentManager
        )
        // The download starts as soon as the sheet is shown. Progress reaches the sheet only after
        // it registers through setResourceListener.
        viewModel.downloadZalleRio()
        viewModel.reportUnlockClick(intent)
        viewModel.reportUnlockedForFree(intent)
    }

    override fun applyResource() {
        viewModel.reportApplyClick(intent)
        viewModel.applyCurrentZalleRio()
    }

    /**
     * 预加载广告
     */
    private fun preloadAds() {
        // Runs on each resume. L, M, E, D and C are the placements this activity later shows or
        // hands to the sheet.
        AdPlacementL.preload(this)
        AdPlacementM.preload(this)
        AdPlacementJ.preload(this)
        AdPlacementK.preload(this)
        AdPlacementE.preload(this)
        AdPlacementD.preload(this)
        AdPlacementC.preload(this)
        NativeAdPlacement.preload(this)
        AdPreloader.preload(this)
        AdPlacementG.preload(this)
    }

    private fun onClickItemLetter(previewLetter: ZalleRioPreviewLetter?) {
        // Returns without action for a null letter, a missing resource or an invalid activity.
        previewLetter ?: return
        val letter = previewLetter.text
        val resource = viewModel.zalleRioResource ?: return
        if (KeyboardUtils.isActivityInvalid(this)) return
        val intent = ZalleRioLetterActivity.newIntent(
            this,
            resource,
            reportPageName,
            letter
        )
        startActivitySafely(intent)
        // The local intent hides the activity's intent here, so the report receives the
        // letter-page intent.
        viewModel.reportResLetterClick(intent)
    }

    override fun setResourceListener(listener: ResourceDownloadListener?) {
        resourceDownloadListener = listener
    }

    /**
     * Banner ad L that the unlock sheet receives as its embedded ad.
     */
    override fun getEmbeddedAd(): BannerAd = AdPlacementL

    /**
     * Interstitial ad M that the unlock sheet receives for unlocking.
     */
    override fun getUnlockAd(): InterstitialAd2 = AdPlacementM

    override fun getUnlockedTitle(): String = getString(R.string.unlock_successfully)

    /**
     * Fixed page name returned to ResourceUnlockHost callers, separate from the source page in
     * reportPageName.
     */
    override fun getPageName() = "ZalleRioContentActivity"

    /**
     * Inflated without a parent view.
     */
    override fun getViewBinding(): ActivityZalleRioContent3Binding =
        ActivityZalleRioContent3Binding.inflate(layoutInflater, null, false)
}
