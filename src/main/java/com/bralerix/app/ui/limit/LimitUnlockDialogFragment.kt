/*
 * A dialog where the user unlocks a limited feature by watching reward ads until
 * LimitUnlockManager.targetCount is reached; a row of checkboxes shows progress, and a 24-hour
 * countdown appears once the target is met. A tap on the unlock button either shows a ready
 * interstitial or shows a loading overlay, sets adShowPending and starts a load. If that load is
 * slow, a timeout coroutine may open the Appluck reward page instead. Rewards from either path go
 * through onAdReward, which updates LimitUnlockManager and redraws. isShowingAd marks the final
 * ad, and while it is set, timer and status callbacks leave the dialog open; listeners registered
 * in initViews and initObservers are removed in onDestroy.
 */
package com.bralerix.app.ui.limit

import ads.InterstitialAdManager
import app.analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingDialogFragment
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.ad.loadAdWithCallback
import com.bralerix.app.track.TrackSpec
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.DialogLimitUnlockBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ScreenUtils
import app.track.ins.getSpecFromBundle
import app.track.ins.putSpecInBundle
import app.util.runIfAddedAndStarted

class LimitUnlockDialogFragment : BindingDialogFragment<DialogLimitUnlockBinding>(),
    View.OnClickListener {

    private val mAdapter: LimitUnlockCheckAdapter = LimitUnlockCheckAdapter()
    /**
     * Holds the manager's watchStates object, not a new list; refreshData writes into it in place,
     * and the adapter is handed this same list.
     */
    private val mItems: MutableList<Boolean> = LimitUnlockManager.watchStates

    private var source: String? = null
    private var isShowingAd = false
    private var adShowPending = false
    private var timeOutTask: Job? = null

    /**
     * Registered with LimitUnlockManager in initViews and removed in both dismissAllowingStateLoss
     * and onDestroy, so the timer does not keep calling a dismissed dialog.
     */
    private val listener: UnlockCountdownTimer.AbstractTickListener =
        object : UnlockCountdownTimer.AbstractTickListener() {
            override fun onText(content: String) {
                // Countdown text is written only in timer mode 1, the mode startCountDown uses.
                if (LimitUnlockManager.cache.mode == 1) {
                    binding.tvCountDown.text = getString(
                        R.string.limit_unlock_dialog_count_down,
                        content,
                    )
                }
            }

            override fun onFinished() {
                // While the final ad is on screen, the dialog stays open, so the reward can still
                // be counted when the ad returns.
                if (!isShowingAd) {
                    dismissAllowingStateLoss()
                }
            }

            override fun matchesMode(mode: Int): Boolean {
                // A mode-2 tick that arrives during the final ad is recorded as a pending unlock
                // instead of being matched; returning false rejects every mode while the ad shows.
                if (isShowingAd && mode == 2) {
                    LimitUnlockManager.setPendingUnlock(true)
                }
                return !isShowingAd
            }
        }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started. Only an OK result whose data carries appluck_reward_result
     * true counts as a watched ad; a false flag just removes the loading overlay.
     */
    private val requestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.also { data ->
                    if (data.getBooleanExtra("appluck_reward_result", false)) {
                        onAdReward()
                        reportAppluckReward()
                    } else {
                        hideUnlockTaskLoading()
                    }
                }
            }
        }

    /**
     * Registered with InterstitialAdManager in initObservers and removed in onDestroy.
     */
    private val adListener: RewardAdWithLogging = object : RewardAdWithLogging() {
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            // The watch is counted before isShowingAd is cleared, so timer or status callbacks
            // during onAdReward still treat the final ad as showing.
            onAdReward()
            isShowingAd = false
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            isShowingAd = false
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            // Clearing adShowPending stops a later onAdLoaded from showing an ad for the failed
            // attempt.
            adShowPending = false
            isShowingAd = false
        }

        override fun onAdLoaded(oid: String) {
            // Acts only when a button tap is waiting for this load; loads started by preloadAds
            // leave adShowPending false and are not shown here.
            if (adShowPending) {
                adShowPending = false
                setStep()
                // Cancels the Appluck fallback so the reward page does not also open once the real
                // ad is showing.
                timeOutTask?.cancel()
                val interstitialAdManager: InterstitialAdManager = InterstitialAdManager
                interstitialAdManager.canShow(requireActivity())
                // Preloads only if at least two watches remain: with a target of 3, watchCount 1
                // gives 2 < 3 and preloads, while watchCount 2 gives 3 < 3 and does not.
                if (LimitUnlockManager.cache.watchCount + 1 < LimitUnlockManager.targetCount
                ) {
                    preloadAds()
                }
            }
        }
    }

    private fun getAppluckTrackSpec(): TrackSpec {
        val trackSpec = arguments?.getSpecFromBundle() ?: TrackSpec()
        // Tags Appluck events with the timeout entry type and the interstitial ad id.
        trackSpec.putExtra("enter_type", "reward_video_timeout")
        trackSpec.putExtra("oid", InterstitialAdManager.adId)
        return trackSpec
    }

    private fun getTrackSpec(): TrackSpec {
        val trackSpec = arguments?.getSpecFromBundle() ?: TrackSpec()
        UnlockTrackHelper.putUnlockCount(trackSpec)
        return trackSpec
    }

    private fun hideUnlockTaskLoading() {
        ViewVisibilityUtils.show(binding.vShadow)
        ViewVisibilityUtils.hide(binding.progressLoading.root)
    }

    private fun onAdReward() {
        hideUnlockTaskLoading()
        LimitUnlockManager.onWatchAd()
        refreshViews()
        // Runs in the view's lifecycle scope, so the coroutine is cancelled if the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LimitUnlockManager.increaseUnlockState()
        }
    }

    private fun refreshData() {
        // Marks the first watchCount entries true and the rest false; watchCount 2 with three
        // items gives [true, true, false].
        var remain: Int = LimitUnlockManager.cache.watchCount
        for (i in mItems.indices) {
            mItems[i] = remain > 0
            remain--
        }
    }

    private fun refreshViews() {
        // With no watches yet, the list is passed on as it stands, without refreshData.
        if (LimitUnlockManager.cache.watchCount == 0) {
            mAdapter.setData(mItems)
            binding.btnUnlockAd.content = getString(R.string.limit_unlock_get_now)
        } else if (LimitUnlockManager.cache.watchCount < LimitUnlockManager.targetCount) {
            refreshData()
            mAdapter.setData(mItems)
            binding.btnUnlockAd.content =
                getString(
                    R.string.limit_unlock_percent,
                    LimitUnlockManager.cache.watchCount,
                    LimitUnlockManager.targetCount,
                )
        } else {
            // Once the target is reached, the unlock button is swapped for "use now" and the
            // 24-hour countdown starts.
            refreshData()
            mAdapter.setData(mItems)
            ViewVisibilityUtils.hide(binding.btnUnlockAd)
            ViewVisibilityUtils.show(binding.btnUseNow)
            startCountDown()
            ViewVisibilityUtils.invisible(binding.tvContent)
            binding.vShadow.setBackgroundResource(R.drawable.bg_btn_limit_locked_shadow)
            ViewVisibilityUtils.show(binding.tvCountDown)
        }
    }

    private fun reportAppluckReward() {
        val trackSpec = getAppluckTrackSpec()
        AppluckTracker.trackReward(trackSpec)
    }

    private fun setStep() {
        // Flags only the ad that will complete the target: with target 3, watchCount 2 gives 2 + 1
        // == 3.
        if (LimitUnlockManager.cache.watchCount + 1 == LimitUnlockManager.targetCount) {
            isShowingAd = true
        }
    }

    private fun showUnlockTaskLoading() {
        ViewVisibilityUtils.hide(binding.vShadow)
        binding.progressLoading.progressText.text = getString(R.string.loading)
        ViewVisibilityUtils.show(binding.progressLoading.root)
    }

    private fun startCountDown() {
        // Timer mode 1 for 1000 × 60 × 60 × 24 = 86,400,000 ms, which is 24 hours.
        LimitUnlockManager.startTimer(1, 1000L * 60 * 60 * 24L, listener)
        activity?.intent?.let {
            UnlockTrackHelper.trackUnlock(it, getTrackSpec())
        }
        EventTracker.trackCaUnlock()
    }

    // If the reward ad has not shown before the timeout, open the Appluck reward page instead.
    private fun startTimeoutAppluck() {
        val remoteConfig: AppluckRewardManager = AppluckRewardManager
        // Returns early when rewards are disabled or a timeout is already running, so repeated
        // taps do not start several fallback timers.
        if (!remoteConfig.isRewardEnabled()) {
            return
        }
        if (timeOutTask?.isActive == true) {
            return
        }
        // Uses the fragment's lifecycleScope, so destroying the fragment cancels the pending
        // fallback.
        timeOutTask = lifecycleScope.launch {
            val timeout: Long = AppluckRewardManager.getRewardTimeout()
            delay(timeout)
            val activity: FragmentActivity = activity ?: return@launch
            if (ScreenUtils.isNetworkAvailable(AppInstance.getInstance().context)) {
                // Clearing the flag keeps an ad that finishes loading later from being shown on
                // top of the reward page.
                adShowPending = false
                AppluckRewardManager.launchRewardPage(
                    activity,
                    requestLauncher,
                    InterstitialAdManager.adId,
                    getAppluckTrackSpec()
                )
            }
        }
    }

    /**
     * Removes the timer listener before dismissing, so ticks during dismissal do not reach this
     * dialog.
     */
    override fun dismissAllowingStateLoss() {
        LimitUnlockManager.removeTimerListener(listener)
        super.dismissAllowingStateLoss()
    }

    override fun initObservers() {
        InterstitialAdManager.addListener(adListener)
        LimitUnlockManager.statusData.observe(this) { event ->
            val state = event.peekContent()
            // Status mode 3 closes the dialog unless the final ad is showing.
            if (state?.mode == 3 && !isShowingAd) {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initViews() {
        // The source extra later decides whether "use now" also finishes the host activity.
        source = arguments?.getSpecFromBundle()?.getExtra("source")
        binding.rvCheckbox.run {
            adapter = mAdapter
            setHasFixedSize(true)
            val manager = LinearLayoutManager(context)
            manager.orientation = RecyclerView.HORIZONTAL
            layoutManager = manager
        }

        binding.tvContent.text = getString(
            R.string.limit_unlock_dialog_content,
            LimitUnlockManager.targetCount.toString(),
        )
        binding.btnUnlockAd.setOnClickListener(this)
        binding.btnUseNow.setOnClickListener(this)
        binding.progressLoading.root.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        // Views are drawn from the current watch count before the timer listener is attached.
        refreshViews()

        activity?.intent?.also { intent ->
            UnlockTrackHelper.trackShow(intent, getTrackSpec())
        }

        // An already-finished state (mode 3) closes the dialog at once instead of attaching the
        // timer listener.
        if (LimitUnlockManager.cache.mode == 3) {
            dismissAllowingStateLoss()
        } else {
            LimitUnlockManager.addTimerListener(listener)
        }
        // Fetches the Appluck reward config in the background, so isRewardEnabled and the timeout
        // can use it when the button is tapped.
        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_unlock_ad -> {
                activity?.intent?.also { intent ->
                    UnlockTrackHelper.trackUnlockClick(intent, getTrackSpec())
                }
                val interstitialAdManager: InterstitialAdManager = InterstitialAdManager
                // A ready ad is shown at once; otherwise the loading overlay, the pending flag,
                // the load and the Appluck timeout are all started, and onAdLoaded finishes the
                // job.
                if (interstitialAdManager.isReady()) {
                    setStep()
                    interstitialAdManager.canShow(requireActivity())
                } else {
                    showUnlockTaskLoading()
                    adShowPending = true
                    interstitialAdManager.loadAdWithCallback(requireActivity())
                    startTimeoutAppluck()
                }
            }

            R.id.btn_use_now -> {
                dismissAllowingStateLoss()
                // When opened from the subscription page, the host activity is also closed.
                if (source == "subscription_page") {
                    requireActivity().finish()
                }
            }

            R.id.iv_close -> {
                dismissAllowingStateLoss()
                activity?.intent?.also { intent ->
                    UnlockTrackHelper.trackCloseClick(intent, getTrackSpec())
                }
            }
        }
    }

    override fun onDestroy() {
        InterstitialAdManager.removeListener(adListener)
        LimitUnlockManager.removeTimerListener(listener)
        // If the dialog is destroyed while the final ad is showing, the manager is asked to check
        // the unlock when the app resumes.
        if (isShowingAd) {
            LimitUnlockManager.checkUnlockOnResume()
        }
        super.onDestroy()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogLimitUnlockBinding {
        return DialogLimitUnlockBinding.inflate(inflater, container, false)
    }

    private fun preloadAds() {
        // The load is wrapped in runIfAddedAndStarted, so requireActivity is reached only inside
        // that guard.
        runIfAddedAndStarted {
            InterstitialAdManager.loadAdWithCallback(requireActivity())
        }
    }

    companion object {
        fun newInstance(trackSpec: TrackSpec?): LimitUnlockDialogFragment {
            // Arguments are always set, even with no spec, and readers fall back to a new
            // TrackSpec when none is stored.
            val args = bundleOf()
            trackSpec?.let { args.putSpecInBundle(it) }
            return LimitUnlockDialogFragment().apply {
                arguments = args
            }
        }
    }
}
