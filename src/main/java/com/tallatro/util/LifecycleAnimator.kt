package com.tallatro.util

import android.animation.Animator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [animator] while its owner is resumed: started (or resumed) on resume, paused on pause and
 * cancelled when the owner is destroyed.
 */
class LifecycleAnimator(private val animator: Animator) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        if (animator.isPaused) animator.resume() else if (!animator.isStarted) animator.start()
    }

    override fun onPause(owner: LifecycleOwner) {
        animator.pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        animator.cancel()
    }
}
