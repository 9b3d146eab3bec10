/*
 * Shows a festival detail item from HalloweenViewModel and lets a non-VIP user unlock it with a
 * rewarded ad, or with an Appluck reward page once a timeout passes. A tap on unlock either shows
 * a ready ad, or shows the loading overlay, marks a request as pending, loads the ad and starts
 * the timeout. adListener and requestLauncher both lead to onUnlockTaskLoaded, which tells the
 * view model to unlock; the observed status then redraws the button. While the page is resumed, a
 * sticky REMOVE_AD_EVENT with true is kept on EventBus, and onPause replaces it with a plain post
 * of false.
 */
package halloween.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.BindingActivity
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.application.AppInstance
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ActivityHalloweenDetailBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalViewItem
import halloween.viewmodel.HalloweenViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import event.EventMessage
import app.security.StatusBarHelper
import util.ScreenUtils
import org.greenrobot.eventbus.EventBus
import app.greeting.placement.GreetingApplyBannerAd
import app.greeting.placement.GreetingApplyEnterAd
import app.greeting.placement.GreetingApplyExitAd
import app.greeting.placement.GreetingDetailAd
import app.greeting.placement.GreetingUnlockAd
import app.extension.startActivitySafely
import com.bralerix.app.ad.loadAd2

/**
 * Festival详情页
 */
class HalloweenDetailActivity : BindingActivity<ActivityHalloweenDetailBinding>(), View.OnClickListener {

    /**
     * Single placement shared by the unlock tap, adListener and the Appluck timeout; its adId also
     * goes into the Appluck tracking spec.
     */
    private val unlockAd = GreetingUnlockAd

    /**
     * 解锁广告任务超时任务：当激励广告无广告填充或加载超时广告任务，则跳转到Appluck激励任务
     */
    private var timeOutTask: Job? = null

    /**
     * Holds the item, the status and the subscription state; attach(intent) in onCreate feeds it
     * the extras written by newIntent.
     */
    private val mViewModel: HalloweenViewModel by viewModels()

    /**
     * Set by onUnlockTaskLoaded when a reward arrives, then read and cleared in onAdClosed, so a
     * close can tell whether a reward came before it.
     */
    private var adClosePending: Boolean = false

    /**
     * Receives the result of the Appluck reward page. Only RESULT_OK with "appluck_reward_result"
     * set to true unlocks; any other result only hides the loading overlay.
     */
    private val requestLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        if (result.resultCode != RESULT_OK) {
            // A cancelled or failed Appluck page only hides the overlay; the item stays locked.
            onRewardedAdFailedToLoad()
            return@registerForActivityResult
        }
        // A RESULT_OK with no data returns here, before the overlay is hidden.
        val data = result.data ?: return@registerForActivityResult
        val isReward = data.getBooleanExtra("appluck_reward_result", false)

        if (isReward) {
            // 解锁完成
            onUnlockTaskLoaded()
            // Only the Appluck path reports a reward through AppluckTracker; the ad listener path
            // does not.
            reportAppluckReward()
        } else {
            onRewardedAdFailedToLoad()
        }
    }

    /**
     * 是否正在请求广告
     */
    private var adShowPending: Boolean = false
    /**
     * Registered in initObservers and removed in onDestroy, so it only hears the shared placement
     * while this page exists.
     */
    private val adListener = object : RewardAdWithLogging() {
        override fun onAdLoaded(oid: String) {
            // Only a load this page requested is shown; loads started by preloadAds leave
            // adShowPending false and show nothing.
            if (adShowPending) {
                adShowPending = false
                // Cancelling the timeout keeps the Appluck page from opening after the ad has
                // already arrived.
                timeOutTask?.cancel()
                unlockAd.canShow(this@HalloweenDetailActivity)
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            adShowPending = false
            onRewardedAdFailedToLoad()
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // A close with no reward before it just hides the overlay.
            if (!adClosePending) {
                onRewardedAdFailedToLoad()
                return
            }
            adClosePending = false
            // rewardEarned comes from the base class, which super.onRewardEarned runs through
            // before onUnlockTaskLoaded.
            if (!rewardEarned) {
                onRewardedAdFailedToLoad()
            }
        }

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            onUnlockTaskLoaded()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The portrait lock applies only below Android O (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mViewModel.attach(intent)
    }

    override fun initObservers() {
        super.initObservers()
        unlockAd.addListener(adListener)
        mViewModel.resItem.observe(this) { item: FestivalViewItem ->
            setContent(
                item,
            )
        }
        mViewModel.getStatus().observe(this) { status ->
            updateStatus(status)
        }
        // Back is routed through finishActivity, the same path the close icon takes.
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun initViews() {
        super.initViews()
        val views = arrayOf(
            binding.closeIV,
            binding.btnUnlock,
            binding.llVip,
        )
        for (view in views) {
            view.setOnClickListener(this)
        }
        // Runs on lifecycleScope, so the fetch is cancelled if the page is destroyed first.
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun initStatusBar() {
        StatusBarHelper.setStatusBarDark(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeIV -> {
                finishActivity()
            }

            R.id.btnUnlock -> {
                onActionUnlock()
            }

            // ll_vip is the id behind binding.llVip.
            R.id.ll_vip -> {
                onActionVipClick()
            }
        }
    }

    override fun getViewBinding(): ActivityHalloweenDetailBinding {
        return ActivityHalloweenDetailBinding.inflate(layoutInflater, null, false)
    }

    /**
     * 2 gives the apply state with success tips, 1 shows the loading overlay, and any other value
     * gives the locked "unlock for free" state.
     */
    private fun updateStatus(status: Int) {
        when (status) {
            2 -> {
                binding.btnUnlock.content = binding.root.context.getString(R.string.apply)
                binding.btnUnlock.setDrawableVisible(false)
                binding.tvTips.setText(binding.root.context.getString(R.string.festival_detail_unlock_success_tips))
                hideUnlockTaskLoading()
            }

            1 -> {
                showUnlockTaskLoading()
            }

            else -> {
                binding.btnUnlock.content =
                    binding.root.context.getString(R.string.unlock_for_free)
                binding.btnUnlock.setDrawableVisible(true)
                binding.tvTips.setText(binding.root.context.getString(R.string.festival_detail_tips))
                hideUnlockTaskLoading()
            }
        }
    }

    private fun onActionVipClick() {
        val intent = SubscribeActivity.createIntent(this, mViewModel.getLockTrackSpec(), 0)
        startActivitySafely(intent)
    }

    private fun onActionUnlock() {
        // For these users the button acts as apply and skips every ad.
        if (mViewModel.isEnableUser()) {
            goToSuccessAct()
            return
        }
        // A visible overlay means a request is already running, so repeated taps are ignored.
        if (binding.progressBar.root.visibility == View.VISIBLE) {
            return
        }
        // The click is reported only once the tap is going to request or show an ad.
        mViewModel.reportUnlockClick()
        if (unlockAd.isReady()) {
            unlockAd.canShow(this)
        } else {
            showUnlockTaskLoading()
            adShowPending = true
            unlockAd.loadAd2(this)
            startTimeoutAppluck()
        }
    }

    private fun goToSuccessAct() {
        mViewModel.reportApplyClick()

        // finish() comes before the new activity is started; this is still a valid Context for
        // building the intent.
        finish()

        val intent = TryoutKeyboardActivity.newIntent(
            this,
            21,
            mViewModel.getPageName(),
            mViewModel.getLockTrackSpec(),
        )
        startActivity(intent)
        mViewModel.reportApplied()
    }

    private fun setContent(viewItem: FestivalViewItem) {
        binding.nameTV.setText(viewItem.content)
    }

    private fun finishActivity() {
        finish()
    }

    //更新订阅入口
    private fun updateSubscribeView() {
        // The status is refreshed first, so a subscription bought on SubscribeActivity hides the
        // VIP entry when this page resumes.
        mViewModel.refreshSubscribeStatus()
        if (mViewModel.isVipUser()) {
            binding.llVip.visibility = View.GONE
        } else {
            binding.llVip.visibility = View.VISIBLE
        }
    }

    private fun onUnlockTaskLoaded() {
        // 激励广告已获得激励
        mViewModel.unlockedResource()
        // 关闭广告后开始进行跳转广告后续流程
        adClosePending = true
        // Reported on both unlock paths, while the Appluck path also reports its own reward.
        mViewModel.reportUnlocked()
    }

    private fun hideUnlockTaskLoading() {
        ViewVisibilityUtils.hide(binding.progressBar.root)
    }

    private fun showUnlockTaskLoading() {
        binding.progressBar.progressText.setText(getString(R.string.loading))
        ViewVisibilityUtils.show(binding.progressBar.root)
    }

    /**
     * 开始超时请求Appluck流程。
     */
    private fun startTimeoutAppluck() {
        // With Appluck disabled no timeout runs, and the overlay stays until the ad loads or
        // fails.
        if (!AppluckRewardManager.isRewardEnabled()) {
            return
        }
        // Only one timeout runs at a time; a second unlock tap while it is active does not restart
        // the countdown.
        if (timeOutTask?.isActive == true) {
            return
        }
        timeOutTask = this.lifecycleScope.launch {
            // getRewardTimeout is taken as milliseconds, as delay() expects.
            delay(AppluckRewardManager.getRewardTimeout())
            // If the screen is off when the delay ends, nothing is launched and adShowPending
            // stays true, so a later load still shows the ad.
            if (ScreenUtils.isScreenOn(AppInstance.getInstance().context)) {
                // Clearing the flag stops a late ad load from showing on top of the Appluck page.
                adShowPending = false
                AppluckRewardManager.launchRewardPage(
                    this@HalloweenDetailActivity,
                    requestLauncher,
                    unlockAd.adId,
                    getAppluckTrackSpec(),
                )
            }
        }
    }

    private fun reportAppluckReward() {
        val spec = getAppluckTrackSpec()
        AppluckTracker.trackReward(spec)
    }

    private fun onRewardedAdFailedToLoad() {
        hideUnlockTaskLoading()
    }

    private fun getAppluckTrackSpec(): TrackSpec {
        val spec = TrackSpec()
        spec.pageName = mViewModel.getPageName()
        spec.putExtra(
            "enter_type",
            "reward_video_timeout",
        )
        spec.putExtra("oid", unlockAd.adId)
        return spec
    }

    override fun onDestroy() {
        super.onDestroy()
        unlockAd.removeListener(adListener)
        // Drops any sticky EventMessage left over, such as the one posted in onResume.
        val message: EventMessage? =EventBus.getDefault().getStickyEvent(EventMessage::class.java)
        if (message != null) {
            EventBus.getDefault().removeStickyEvent(message)
        }
    }

    override fun onResume() {
        super.onResume()
        // The detail ad is shown again on every resume.
        GreetingDetailAd.show(binding.adContainer, this, true)
        updateSubscribeView()
        preloadAds()
        // Posted as sticky, so a subscriber that registers later still receives the true value.
        EventBus.getDefault().postSticky(EventMessage(EventMessage.Type.REMOVE_AD_EVENT, true))
    }

    override fun onPause() {
        super.onPause()
        // The sticky copy is removed before false is posted, so late subscribers do not receive a
        // stale true.
        EventBus.getDefault().removeStickyEvent(EventMessage::class.java)
        EventBus.getDefault().post(EventMessage(EventMessage.Type.REMOVE_AD_EVENT, false))
    }

    private fun preloadAds() {
        // VIP users never preload, so after that no unlock or apply ads are loaded here.
        if (!mViewModel.isVipUser()) {
            GreetingUnlockAd.loadAd2(this)
            GreetingApplyBannerAd.loadAd2(this)
            GreetingApplyEnterAd.loadAd2(this)
            GreetingApplyExitAd.loadAd2(this)
        }
    }

    companion object {
        //----------------------------------------------------------------------------------
        // --- Create Intent
        //----------------------------------------------------------------------------------
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            resource: FestivalViewItem,
            key: String?,
            source: String? = null,
        ): Intent {
            // These extras are what mViewModel.attach reads in onCreate; a null key or source is
            // stored as is.
            val intent = Intent(context, HalloweenDetailActivity::class.java)
            intent
                .putExtra("key_resource", resource)
                .putExtra("key", key)
                .putExtra("key_source", source)
            return intent
        }
    }

}
