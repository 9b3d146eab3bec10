package util

import android.content.res.Resources

object DisplayUtil {
    /**
     * Converts dp to whole pixels at the screen density, rounding half up.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
