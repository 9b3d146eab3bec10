/*
 * Shows a finished DIY cool-font result, lists its parts from ZalleRioEditorViewModel, and lets
 * the user add or edit a part, try the font on a keyboard, or leave. When viewModel.hasUnlock is
 * true, "Try now" opens an unlock dialog, and the shared view model's start-unlock event either
 * shows the rewarded ad or waits for it to load while a timeout runs that can open the Appluck
 * reward page instead. The ad close callback, the Appluck activity result and subscription changes
 * all end in onUnlockedFont. That method clears the wait state and, only on reward, unlocks the
 * font. Report specs all derive from the track copied from the launch intent in initViews.
 */
package com.quaberia.diy.zallerio.editor

import android.app.Activity
import android.graphics.Rect
import android.util.Log

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import base.BindingActivity

import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.synovik.inputmethod.databinding.ActivityZalleRioResultBinding
import com.tallatro.util.EventObserver

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import app.analytics.EventTracker
import app.extension.applicationViewModelFactory
import app.extension.startActivitySafely
import app.security.StatusBarHelper
import app.track.ins.DiyFontTracker
import app.track.ins.copyFrom
import app.track.ins.getSource
import app.track.ins.getSpecFromIntent
import app.track.ins.putSource

import valtara.diy.DiyResultExitAd
import valtara.diy.DiyResultNativeAd
import valtara.diy.DiyUnlockRewardedAd

import adconfig.AdConfigManager
import zallerio.ZalleRioNavigator
import util.ScreenUtils
import diypart.DiyPartTypes
import config.AppConfig

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class CreateZalleRioResultActivity : BindingActivity<ActivityZalleRioResultBinding>() {

    /**
     * Built through the application-level factory; supplies the part list, the unlock flag and
     * every report spec used here.
     */
    private val viewModel by viewModels<ZalleRioEditorViewModel> {
        applicationViewModelFactory()
    }
    /**
     * Activity-scoped; holds the unlock wait flag and the events for starting unlock, applying and
     * subscription changes observed in initObservers.
     */
    private val sharedViewModel by viewModels<DiyZalleRioUnlockSharedViewModel>()

    private lateinit var listAdapter: ZalleRioEditorListAdapter

    /**
     * Stays empty until initViews reads the intent, and also stays empty if the extra is absent
     * because of orEmpty.
     */
    private var coolKey: String = ""
    private var characterPartType = 0
    /**
     * Filled in place by copyFrom in initViews; buildOriginDiyTrack and getAppluckTrackSpec read
     * from it.
     */
    private val track: TrackSpec = TrackSpec()
    private val itemListener = object : ItemListener {
        override fun onAddClick(type: Int) {
            onItemAdd(type)
        }

        override fun onGroupClick(type: Int) {
            onItemEditor(type)
        }
    }
    /**
     * Registered while the activity is constructed, as the result API requires registration before
     * the activity starts. A result without the reward extra counts as false, so it still closes
     * the wait state but unlocks nothing.
     */
    private val requestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val adRewardEarned = data.getBooleanExtra("appluck_reward_result", false)
                    reportAppluckReward()
                    onUnlockedFont(adRewardEarned)
                }
            }
        }
    /**
     * Added in initObservers and removed in onDestroy; a load error only clears the wait state,
     * while closing the ad passes the inherited rewardEarned flag on.
     */
    private val rewardAdListener = object : RewardAdWithLogging() {

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onRewardAdLoaded()
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            sharedViewModel.closeWaitUnlock()
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            onUnlockedFont(rewardEarned)
        }
    }

    private var timeOutTask: Job? = null

    /**
     * Starts from a fresh spec so the activity's own track is not changed. It overrides page name,
     * source and diy_type and drops the per-character extras, so they do not carry into the create
     * page.
     */
    private fun buildOriginDiyTrack(source: String): TrackSpec {
        val track = TrackSpec().apply {
            copyFrom(this@CreateZalleRioResultActivity.track)
            this.pageName = "diy_cfresult_page"
            putSource(source).putExtra("diy_type", "cool_font")
            removeExtras(
                "current_word_code",
                "lowercase_letter",
                "uppercase_letter",
                "number",
                "special_characters"
            )
        }
        return track
    }

    /**
     * Every exit path except add, edit and try-now goes through here, so DiyResultExitAd.canShow
     * is called before finish.
     */
    private fun finishCurrentActivity() {
        DiyResultExitAd.canShow(this)
        finish()
    }

    /**
     * The timeout launch and the reward report both use this spec, so they carry the same
     * enter_type and ad oid.
     */
    private fun getAppluckTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            this.pageName = track.pageName
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", DiyUnlockRewardedAd.adId)
        }
    }

    override fun getViewBinding(): ActivityZalleRioResultBinding {
        return ActivityZalleRioResultBinding.inflate(layoutInflater)
    }

    override val hasDefaultStatusBar: Boolean
        get() = false

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyTransparentStatusBarNoFit(this)

        val intent = intent
        if (intent != null) {
            coolKey = intent.getStringExtra("key_cool_font_id").orEmpty()
            characterPartType = intent.getIntExtra("font_character_part_type", 0)
            track.copyFrom(intent.getSpecFromIntent())
        }
        initEditorView()
        viewModel.attach(
            2, coolKey
        )
        viewModel.attachReportTrack(track, characterPartType)
        sharedViewModel.setReportPageName(track.pageName)
        sharedViewModel.setReportSource(track.getSource())

        // Launched in lifecycleScope so the fetch is cancelled with the activity;
        // startTimeoutAppluck later reads the enabled flag and timeout from this manager.
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DiyUnlockRewardedAd.removeListener(rewardAdListener)
    }

    /**
     * Runs on every return to the page, including after an ad or the Appluck page closes, so the
     * ads are requested again each time.
     */
    override fun onResume() {
        super.onResume()
        DiyResultNativeAd.show(binding.adContainer, this)
        DiyUnlockRewardedAd.loadAd(this)
        DiyResultExitAd.loadAd(this)
        AdConfigManager.loadAd(this)
    }

    private fun initEditorView() {
        listAdapter = ZalleRioEditorListAdapter(this, itemListener)

        val listView: RecyclerView = binding.recyclerList
        val resources = listView.resources
        val firstMargin =
            resources.getDimensionPixelSize(R.dimen.font_create_item_first_margin_space)
        val margin = resources.getDimensionPixelSize(R.dimen.font_create_item_margin_space)
        val nonePadding = Rect(0, firstMargin, 0, margin)
        val bottomPadding = Rect(0, margin, 0, firstMargin)
        val midPadding = Rect(0, margin, 0, margin)
        // With firstMargin 16 and margin 8 the rects are (0,16,0,8), (0,8,0,16) and (0,8,0,8): the
        // first two put the wider space on top or bottom, the third is even.
        listView.addItemDecoration(MarginRectItemDecoration(nonePadding, bottomPadding, midPadding))

        listView.adapter = listAdapter
        listView.setHasFixedSize(true)
    }

    override fun initObservers() {
        super.initObservers()
        DiyUnlockRewardedAd.addListener(rewardAdListener)

        binding.ivBack.setOnClickListener {
            onFinishActivity()
        }
        binding.tvTryNow.setOnClickListener {
            // While hasUnlock is true the font is not applied here; the dialog drives unlocking
            // first.
            if (viewModel.hasUnlock) {
                showUnlockDialogFragment()
            } else {
                onTryNow()
            }
        }

        viewModel.items.observe(this) {
            setFontList(it)
        }
        // Each emission of the font reports one result-show event.
        viewModel.zalleRio.observe(this) {
            val reportTrackSpec = viewModel.buildReportTrackSpec(true)
            DiyFontTracker.trackResultShow(reportTrackSpec)
        }
        // Fires after deleteItem is chosen in the quit dialog, closing the page.
        viewModel.deleteResult.observe(this) {
            finishCurrentActivity()
        }
        sharedViewModel.clickSubscribeEvent.observe(this, EventObserver {})
        sharedViewModel.applyResourceEvent.observe(this, EventObserver {
            onTryNow()
        })
        sharedViewModel.startUnlockEvent.observe(this, EventObserver {
            // If the ad is not ready, the wait flag lets onRewardAdLoaded show it once loaded, and
            // the timeout may switch to Appluck first.
            if (DiyUnlockRewardedAd.isReady()) {
                DiyUnlockRewardedAd.canShow(this)
            } else {
                sharedViewModel.waitUnlock()
                DiyUnlockRewardedAd.loadAd(this)
                sharedViewModel.showAdLoadingEvent(true)
                startTimeoutAppluck()
            }
        })
        // Subscription changes reuse the reward path, so a true value unlocks like a watched ad.
        sharedViewModel.subscribeChangedEvent.observe(this) {
            onUnlockedFont(it)
        }

        // Back presses get the same discard confirmation as the back icon.
        onBackPressedDispatcher.addCallback {
            onFinishActivity()
        }
    }

    private fun setFontList(items: List<Item>) {
        listAdapter.setData(items)
    }

    private fun onFinishActivity() {
        // While hasUnlock is true, leaving needs confirmation and leads to deletion; otherwise the
        // page closes directly.
        if (viewModel.hasUnlock) {
            // 需要确认丢弃数据后再关闭页面
            showQuitDialogFragment {
                viewModel.deleteItem()
            }
        } else {
            finishCurrentActivity()
        }
    }


    private fun onItemAdd(type: Int) {
        // Opens the create page and finishes, so this result page is not kept on the stack;
        // onItemEditor differs only in source and tracking call.
        ZalleRioNavigator.openCreateWithKey(this, coolKey, type, buildOriginDiyTrack("diy_cf_add"))
        val trackSpec = viewModel.buildReportTrackSpec().apply {
            this.type = DiyPartTypes.getTypeName(type)
            this.pageName = "diy_cfresult_page"
        }
        DiyFontTracker.trackAddResult(trackSpec)
        finish()
    }

    private fun onItemEditor(type: Int) {
        ZalleRioNavigator.openCreateWithKey(this, coolKey, type, buildOriginDiyTrack("diy_cf_edit"))
        val trackSpec = viewModel.buildReportTrackSpec().apply {
            this.type = DiyPartTypes.getTypeName(type)
            this.pageName = "diy_cfresult_page"
        }
        DiyFontTracker.trackEditResult(trackSpec)
        finish()
    }

    private fun showQuitDialogFragment(quit: () -> Unit) {
        // The negative button runs quit, which deletes and thus closes the page through
        // deleteResult; the positive button reopens the unlock dialog.
        val fragment = GeneralDialogFragment.setContent(getString(R.string.font_result_quit_dialog_text))
            .setNegativeText(getString(R.string.font_result_quit_dialog_exit))
            .setNegativeColor(R.color.font_create_not_finish_text_color)
            .setNegativeClick {
                quit.invoke()
                true
            }
            .setPositiveText(getString(R.string.font_result_quit_dialog_continue))
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick {
                showUnlockDialogFragment()
                true
            }
            .create()
        // Allowing state loss lets the dialog show even after the activity state has been saved.
        fragment.showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }

    private fun showUnlockDialogFragment() {
        DiyZalleRioUnlockDialogFragment.newInstance().showAllowingStateLoss(
            supportFragmentManager, "UnlockDialog"
        )
    }

    private fun onTryNow() {
        // The font is applied before the tryout keyboard opens, and the page finishes afterwards.
        viewModel.applyDiyZalleRio(applicationContext)
        val trackSpec = viewModel.buildReportTrackSpec(true)
        startActivitySafely(TryoutKeyboardActivity.newIntent(this,
            22, "", trackSpec
        ))
        DiyFontTracker.trackTryFont(viewModel.buildReportTrackSpec(true))
        EventTracker.trackDiyFontSave()
        finish()
    }

    private fun onUnlockedFont(hasReward: Boolean) {
        sharedViewModel.apply {
            // The wait state is always closed and the result forwarded to the dialog; only a true
            // reward unlocks and reports.
            closeWaitUnlock()
            onAdRewardResult(hasReward)
        }
        if (hasReward) {
            viewModel.onUnlockedZalleRio()
            DiyFontTracker.trackResultUnlock(viewModel.buildReportTrackSpec(true))
        }
    }

    private fun reportAppluckReward() {
        val trackSpec = getAppluckTrackSpec()
        AppluckTracker.trackReward(trackSpec)
    }


    private fun onRewardAdLoaded() {
        if (AppConfig.DEV) {
            Log.d(TAG, "onRewardAdLoaded: ${sharedViewModel.hasWaitUnlock}")
        }
        // Skips showing an ad into a closing page.
        if (isFinishing) {
            return
        }
        // Only a pending wait shows the ad, and cancelling the timer keeps Appluck from also
        // opening.
        if (sharedViewModel.hasWaitUnlock) {
            timeOutTask?.cancel()
            DiyUnlockRewardedAd.canShow(this)
            sharedViewModel.showAdLoadingEvent(false)
        }
    }

    // Falls back to the Appluck reward page when the rewarded ad is not shown before the timeout.
    private fun startTimeoutAppluck() {
        // Without Appluck enabled, no fallback runs and the wait continues until the ad loads or
        // fails.
        if (!AppluckRewardManager.isRewardEnabled()) return
        // An active timer is kept, so repeated unlock taps do not stack timeouts.
        if (timeOutTask?.isActive == true) return
        timeOutTask = lifecycleScope.launch {
            delay(AppluckRewardManager.getRewardTimeout())
            // If the app is in the background when the delay ends, nothing happens and the wait
            // stays open.
            if (ScreenUtils.isAppForeground(AppInstance.getInstance().context)) {
                sharedViewModel.closeWaitUnlock()
                AppluckRewardManager.launchRewardPage(
                    this@CreateZalleRioResultActivity,
                    requestLauncher,
                    DiyUnlockRewardedAd.adId,
                    getAppluckTrackSpec()
                )
            }
        }
    }


    companion object {
        /**
         * Used only by the dev-only log in onRewardAdLoaded.
         */
        private const val TAG = "CCF/CreateCFResult"

    }
}
