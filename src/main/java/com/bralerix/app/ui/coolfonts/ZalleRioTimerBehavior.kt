/*
 * A CoordinatorLayout behavior that slides ZalleRioTimeLayout sideways as vertical content
 * scrolls. Scrolling that consumes positive dy pushes the view right until only the icon's width
 * and margins remain. Negative dy brings it back to translation 0. One flag for each direction
 * stops the same animation from restarting on every scroll event, and the animator listeners clear
 * these flags on end or cancel.
 */
package com.bralerix.app.ui.coolfonts

import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class ZalleRioTimerBehavior : CoordinatorLayout.Behavior<ZalleRioTimeLayout>() {
    private val interpolator: Interpolator = FastOutSlowInInterpolator()
    private var isAnimatingOut = false
    private var isAnimatingIn = false

    companion object {
        private const val ANIME_DURATION = 500L
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ZalleRioTimeLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // The test is exact equality, so a gesture reporting both axes is rejected and this
        // behavior gets no onNestedScroll calls for it.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ZalleRioTimeLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        // A zero dyConsumed leaves the view where it is.
        if (dyConsumed > 0) {
            animateOut(child)
        } else if (dyConsumed < 0) {
            animateIn(child)
        }
    }

    /**
     * Layout params without margins count as zero margin.
     */
    private fun getMarginStart(v: View): Int {
        val lp = v.layoutParams
        return if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginStart
        } else {
            0
        }
    }

    private fun getMarginEnd(v: View): Int {
        val lp = v.layoutParams
        return if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginEnd
        } else {
            0
        }
    }

    private fun animateOut(button: ZalleRioTimeLayout) {
        // This returns while the out animation is running, so repeated scroll events do not
        // restart it.
        if (isAnimatingOut) return
        isAnimatingOut = true
        // A view 300 px wide whose icon is 96 px with 8 px margins on each side moves 300 − 112 =
        // 188 px. Before layout the widths are 0.
        val leftWidth = button.width - (button.icon.width + getMarginStart(button.icon) + getMarginEnd(button.icon))
        ViewCompat.animate(button)
            .translationX(leftWidth.toFloat())
            .setDuration(ANIME_DURATION)
            .setInterpolator(interpolator)
            .setListener(animatorOutListener)
            .start()
    }

    private fun animateIn(button: ZalleRioTimeLayout) {
        if (isAnimatingIn) return
        isAnimatingIn = true
        ViewCompat.animate(button)
            .translationX(0f)
            .setInterpolator(interpolator)
            .setListener(animatorInListener)
            .setDuration(ANIME_DURATION)
            .start()
    }

    /**
     * These flags are also set directly in animateOut and animateIn, so they are already true
     * before onAnimationStart runs.
     */
    private val animatorOutListener = object : ViewPropertyAnimatorListener {
        override fun onAnimationStart(view: View) {
            isAnimatingOut = true
        }

        override fun onAnimationEnd(view: View) {
            isAnimatingOut = false
        }

        override fun onAnimationCancel(view: View) {
            isAnimatingOut = false
        }
    }

    private val animatorInListener = object : ViewPropertyAnimatorListener {
        override fun onAnimationStart(view: View) {
            isAnimatingIn = true
        }

        override fun onAnimationEnd(view: View) {
            isAnimatingIn = false
        }

        override fun onAnimationCancel(view: View) {
            isAnimatingIn = false
        }
    }
}
