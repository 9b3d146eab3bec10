/*
 * Converts dp to pixels as dp x density + 0.5, then truncates to an Int. The Context versions use
 * that context's display; the Int versions use the system's.
 */
package util

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts dp to pixels, with a context's display or the system's. */
object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Rounds with roundToInt instead of adding 0.5. At density 1.5, 3 dp gives 4.5, which becomes
     * 5.
     */
    @JvmStatic
    fun dpToPxRounded(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun toPx(context: Context, dp: Float): Int = dpToPx(context, dp)
}
