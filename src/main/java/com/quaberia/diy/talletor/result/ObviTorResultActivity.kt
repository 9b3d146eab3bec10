/*
 * Shows the result screen for one created text item and lets the user unlock it with a rewarded ad
 * before applying it. A rewarded-ad listener and an activity-result launcher both feed into
 * onUnlockEnd, which switches the screen between its unlock and apply states and tells the view
 * model. If the ad is not ready when the user taps unlock, the screen waits for it with a spinner
 * and starts a timer. If the ad has still not loaded when the timer ends and the network is up,
 * the timer opens the Appluck reward page instead. The view model's wait flag is set by
 * onStartUnlock and cleared by every path that ends the wait, so an ad that loads later is not
 * shown on its own.
 */
package com.quaberia.diy.talletor.result

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import base.BindingActivity

import com.quaberia.diy.talletor.model.create.ObviTorContent
import com.bralerix.app.ad.RewardAdWithLogging
import com.bralerix.app.dialog.GeneralDialogFragment
import com.bralerix.app.track.TrackSpec
import com.bralerix.appluck.AppluckRewardManager
import com.bralerix.appluck.AppluckTracker
import com.bralerix.application.AppInstance
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ActivityTalleTorResultBinding

import app.obvitor.TalleTorTrackReporter
import app.extension.startActivitySafely
import app.security.StatusBarHelper
import app.track.ins.copyFrom
import app.track.ins.getSpecOrNew
import app.util.runIfStarted

import ad.diy.placement.TaBaPlacement
import ad.diy.placement.TaExitPlacement
import ad.diy.placement.TaResultExitPlacement
import ad.diy.placement.TaResultNaPlacement
import ad.diy.placement.TaUnlockRwPlacement
import com.bralerix.app.ad.show
import com.bralerix.app.ad.showEmbeddedAd

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import util.ScreenUtils

import ug.ActionStatus

class ObviTorResultActivity : BindingActivity<ActivityTalleTorResultBinding>() {

    private val viewModel: ObviTorResultViewModel by viewModels()
    private val clickListener = View.OnClickListener { v -> onViewClick(v) }
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. A cancelled result or one with no data is ignored. Otherwise
     * the reward extra defaults to false, and onUnlockEnd runs either way, so a refused reward
     * still brings the unlock button back.
     */
    private val requestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val data = it.data ?: return@registerForActivityResult
            val reward = data.getBooleanExtra("appluck_reward_result", false)
            if (reward) {
                reportAppluckReward()
            }
            onUnlockEnd(reward)
        }

    /**
     * Receives events from TaUnlockRwPlacement between initObservers and onDestroy. On close it
     * reports rewardEarned, so closing the ad early ends the unlock with false.
     */
    private val adListener = object : RewardAdWithLogging() {
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            onUnlockEnd(rewardEarned)
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            super.onAdLoadError(oid, errorMsg)
            onUnlockError()
        }

        override fun onAdLoaded(oid: String) {
            super.onAdLoaded(oid)
            onUnloadAdLoaded()
        }
    }
    /**
     * Holds the pending Appluck fallback timer. It is cancelled when the ad loads in time, and it
     * is checked so that only one timer runs at a time.
     */
    private var timeOutTask: Job? = null
    /**
     * Filled from the launching intent in initViews and passed to every TalleTorTrackReporter
     * call.
     */
    private val trackSpec = TrackSpec()

    override val hasDefaultStatusBar = false

    override fun getViewBinding() = ActivityTalleTorResultBinding.inflate(layoutInflater, null, false)

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        // A missing extra becomes an empty id rather than null.
        val talleTorId = intent.getStringExtra("key_text_art_id") ?: ""
        val trackSpec = intent.getSpecOrNew()
        // Copies into the field because the field is a val created before the intent is read.
        this.trackSpec.copyFrom(trackSpec)
        viewModel.attach(talleTorId)

        TalleTorTrackReporter.trackPageEnter(this.trackSpec)
    }

    override fun initObservers() {
        super.initObservers()
        TaUnlockRwPlacement.addListener(adListener)
        setViewListeners()
        viewModel.status.observe(this) { setActionStatus(it) }
        viewModel.talleTorContent.observe(this) { setTalleTorContent(it) }
        // Completes the quit-dialog path: deleteItem in onFinishActivity leads here, and the
        // screen closes.
        viewModel.deleteResult.observe(this) {
            finishCurrentActivity()
        }

        // Back presses take the same route as the back icon, so an unlocked item asks for
        // confirmation before it is deleted.
        onBackPressedDispatcher.addCallback(this) {
            onFinishActivity()
        }

        lifecycleScope.launch {
            AppluckRewardManager.fetchRewardConfig()
        }
    }

    /**
     * Runs on every resume, so the embedded ad is shown again and all placements are reloaded
     * after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        TaResultNaPlacement.showEmbeddedAd(binding.adContainer, this)
        TaBaPlacement.loadAd(this)
        TaUnlockRwPlacement.loadAd(this)
        TaExitPlacement.loadAd(this)
        TaResultExitPlacement.loadAd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TaUnlockRwPlacement.removeListener(adListener)
    }

    /**
     * Acts only while an unlock tap is waiting. It cancels the fallback timer first so the Appluck
     * page cannot open as well. If show returns false, the unlock button comes back. The wait flag
     * is cleared either way, so ads loaded later, for example by onResume, are not shown
     * automatically.
     */
    private fun onUnloadAdLoaded() {
        runIfStarted {
            if (viewModel.hasWaitAd) {
                timeOutTask?.cancel()
                if (!TaUnlockRwPlacement.show(this)) {
                    binding.loadingBar.hide()
                    binding.tvUnlock.show()
                }
            }
            viewModel.closeWaitUnlockAd()
        }
    }

    private fun setViewListeners() {
        binding.ivBack.setOnClickListener(clickListener)
        binding.tvUnlock.setOnClickListener(clickListener)
        binding.tvApply.setOnClickListener(clickListener)
    }

    private fun onViewClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                onFinishActivity()
                TalleTorTrackReporter.trackBack(trackSpec)
            }
            R.id.tvUnlock -> onStartUnlock()
            R.id.tvApply -> onApply()
        }
    }

    private fun setTalleTorContent(content: ObviTorContent?) {
        binding.tvContent.text = content?.content ?: ""
    }
    /**
     * Only APPLY shows the apply button; every other status shows unlock. The spinner is hidden in
     * both cases.
     */
    private fun setActionStatus(status: ActionStatus) {
        binding.loadingBar.hide()
        if (status == ActionStatus.APPLY) {
            binding.tvUnlock.hide()
            binding.tvApply.show()
        } else {
            binding.tvApply.hide()
            binding.tvUnlock.show()
        }
    }
    /**
     * Ignores load errors when no unlock tap is waiting, such as failures of the preload in
     * onResume.
     */
    private fun onUnlockError() {
        if (viewModel.hasWaitAd) {
            realBinding?.apply {
                tvUnlock.show()
                tvApply.hide()
                loadingBar.hide()
            }
            viewModel.closeWaitUnlockAd()
        }
    }
    /**
     * If an ad is ready, it is shown at once. Otherwise the screen shows the spinner, marks the
     * wait, loads the ad and starts the fallback timer. The click is tracked in both cases.
     */
    private fun onStartUnlock() {
        if (TaUnlockRwPlacement.isReady()) {
            TaUnlockRwPlacement.show(this)
        } else {
            binding.tvUnlock.hide()
            binding.loadingBar.show()
            viewModel.waitUnlockAd()
            TaUnlockRwPlacement.loadAd(this)
            startTimeoutAppluck()
        }
        TalleTorTrackReporter.trackUnlockClick(trackSpec)
    }
    /**
     * Example: unlock=true hides the unlock button, shows apply, and marks the item unlocked.
     * unlock=false shows the unlock button again and sends nothing to the view model except
     * clearing the wait.
     */
    private fun onUnlockEnd(unlock: Boolean) {
        realBinding?.apply {
            tvUnlock.isVisible = !unlock
            tvApply.isVisible = unlock
            loadingBar.hide()
        }
        viewModel.closeWaitUnlockAd()

        if (unlock) {
            viewModel.unlocked()
            TalleTorTrackReporter.trackUnlockSuccess(trackSpec)
        }
    }
    /**
     * Finishes this screen after starting the tryout activity, so returning from it does not land
     * back here.
     */
    private fun onApply() {
        val intent = TryoutKeyboardActivity.newIntent(this, 23, "", TrackSpec())
        startActivitySafely(intent)
        TalleTorTrackReporter.trackApply(trackSpec)
        finish()
    }

    /**
     * Unlocked items get a confirmation dialog; if the user leaves, the item is deleted and the
     * deleteResult observer finishes the screen.
     */
    private fun onFinishActivity() {
        if (viewModel.hasUnlock) {
            showQuitDialogFragment { viewModel.deleteItem() }
        } else {
            finishCurrentActivity()
        }
    }
    /**
     * Shows the exit ad before finishing. Every path that leaves through back or deletion comes
     * here, but onApply does not.
     */
    private fun finishCurrentActivity() {
        TaResultExitPlacement.show(this)
        finish()
    }

    /**
     * Builds a new spec that shares only the page name with trackSpec and marks the entry as a
     * reward-video timeout with the current ad id.
     */
    private fun getAppluckTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            pageName = trackSpec.pageName
            putExtra("enter_type", "reward_video_timeout")
            putExtra("oid", TaUnlockRwPlacement.adId)
        }
    }

    // Opens the Appluck reward page if the reward ad has not loaded within the configured timeout.
    private fun startTimeoutAppluck() {
        if (!AppluckRewardManager.isRewardEnabled()) return
        // Repeated taps while a timer is active do not start a second one.
        timeOutTask?.takeIf { it.isActive }?.let { return }
        timeOutTask = lifecycleScope.launch {
            delay(AppluckRewardManager.getRewardTimeout())
            // When the network is down, nothing happens after the delay and the wait flag stays
            // set.
            if (ScreenUtils.isNetworkAvailable(AppInstance.getInstance().context)) {
                // Clears the wait first, so an ad that loads after the page opens is not also
                // shown.
                viewModel.closeWaitUnlockAd()
                AppluckRewardManager.launchRewardPage(
                    context = this@ObviTorResultActivity,
                    requestLauncher = requestLauncher,
                    oid = TaUnlockRwPlacement.adId,
                    trackSpec = getAppluckTrackSpec()
                )
            }
        }
    }

    private fun reportAppluckReward() {
        val appluckTrackSpec = getAppluckTrackSpec()
        AppluckTracker.trackReward(appluckTrackSpec)
    }

    /**
     * The negative "exit" button runs quit; the positive "continue" button only returns true and
     * keeps the user on the screen.
     */
    private fun showQuitDialogFragment(quit: () -> Unit) {
        val text = getString(R.string.diy_text_art_result_quit_dialog_text)
        val exitText = getString(R.string.font_result_quit_dialog_exit)
        val continueText = getString(R.string.font_result_quit_dialog_continue)

        GeneralDialogFragment.setContent(text)
            .setNegativeText(exitText)
            .setNegativeColor(R.color.font_create_not_finish_text_color)
            .setNegativeClick {
                quit.invoke()
                true
            }
            .setPositiveText(continueText)
            .setPositiveColor(R.color.font_create_positive_text_color)
            .setPositiveClick { true }
            .create()
            .showAllowingStateLoss(supportFragmentManager, "QuitDialog")
    }
}
