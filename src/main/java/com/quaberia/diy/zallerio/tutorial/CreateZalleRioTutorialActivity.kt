/*
 * Shows a tutorial screen with a Lottie animation. On creation it marks the tutorial as shown
 * through ZalleRioNavigator. It copies the tracking spec from the intent into track, and that spec
 * is used by every DiyFontTracker call. Both the back and create-now buttons finish the screen and
 * then log different click events. The loading bar is hidden once the animation starts, ends or is
 * cancelled.
 */
package com.quaberia.diy.zallerio.tutorial

import android.animation.Animator
import base.BindingActivity
import com.bralerix.app.track.TrackSpec
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.ActivityZalleRioTutorialBinding
import zallerio.ZalleRioNavigator
import app.security.StatusBarHelper
import app.track.ins.DiyFontTracker
import app.track.ins.copyFrom
import app.track.ins.getSpecFromIntent

class CreateZalleRioTutorialActivity : BindingActivity<ActivityZalleRioTutorialBinding>() {
    private val track = TrackSpec()

    override fun initObservers() {
        super.initObservers()
        // This runs on each creation, before the user presses either button.
        ZalleRioNavigator.markTutorialShown(this)
        binding.ivBack.setOnClickListener {
            finish()
            DiyFontTracker.trackConfirmBackClick(track)
        }
        binding.tvCreateNow.setOnClickListener {
            finish()
            DiyFontTracker.trackCreateConfirmClick(track)
        }
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.applyTransparentStatusBarNoFit(this)
        // If the intent or its spec is null, the result is left to copyFrom, and track keeps
        // whatever that does.
        track.copyFrom(intent?.getSpecFromIntent())
        binding.tutorialLottie.addAnimatorListener(animeListener)

        DiyFontTracker.trackConfirmShow(track)
    }

    override fun getViewBinding(): ActivityZalleRioTutorialBinding {
        return ActivityZalleRioTutorialBinding.inflate(layoutInflater, null, false)
    }

    /**
     * The listener is set when the activity is constructed, so it is already non-null when
     * initViews attaches it. Repeats leave the bar alone, since it was already hidden at start.
     */
    private val animeListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            hideLoadingView()
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            hideLoadingView()
        }

        override fun onAnimationCancel(animation: Animator) {
            hideLoadingView()
        }

    }

    private fun hideLoadingView() {
        binding.loadingBar.hide()
    }

    override val hasDefaultStatusBar: Boolean
        get() = false
}
