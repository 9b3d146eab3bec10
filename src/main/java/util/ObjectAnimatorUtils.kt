package util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** Small looping animations of the app's buttons. */
object ObjectAnimatorUtils {

    /**
     * Bobs [view] up and down by 4dp, forever; started at once when [start] is true, else left for
     * the caller to start.
     */
    @JvmStatic
    fun createUpDownAnimator(view: View, start: Boolean): ObjectAnimator {
        val offset = DensityUtils.dp2px(view.context, 4f).toFloat()
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -offset, 0f)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        if (start) {
            animator.start()
        }
        return animator
    }
}
