package util

import android.content.res.Resources

object DisplayUtil {
    /**
     * Converts dp to whole pixels at the screen density, rounding half up.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** Converts sp to whole pixels at the screen's font scale. */
    @JvmStatic
    fun spToPx(sp: Int): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
}
