/*
 * Sets status and navigation bar colours and font contrast for an activity, mostly through the
 * ImmersionBar builder. Each builder-based method wraps its chain in a try that swallows any
 * Exception, so a failure leaves the bars as they were. setStatusBarColorWithAlpha instead sets
 * the window flags and colour directly, using blendColorAlpha to darken the colour first.
 */
package app.security

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import com.gyf.immersionbar.ImmersionBar
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

object StatusBarHelper {
    /** Light status bar text on the screen's own dark colour, for screens with a dark top. */
    @JvmStatic
    fun setStatusBarDark(activity: Activity) {
        try {
            ImmersionBar.with(activity)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun applyStatusBarColor(activity: Activity, @ColorInt statusBarColor: Int) {
        // Both bars take statusBarColor, and the auto dark-mode settings let ImmersionBar pick the
        // font shade from the bar colour.
        try {
            ImmersionBar.with(activity)
                    .barColorInt(statusBarColor)
                    .statusBarColorInt(statusBarColor) // status bar color
                    .navigationBarColorInt(statusBarColor) // navigation bar color
                    .statusBarDarkFont(true, 0.2f) // status bar font
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .autoDarkModeEnable(true)
                    .navigationBarEnable(true)
                    .init()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun setStatusBarColorWithAlpha(activity: Activity, @ColorInt color: Int, @IntRange(from = 0, to = 255) statusBarAlpha: Int) {
        // Let the window draw the system bar background so the color below is applied
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // A translucent status flag would stop the window from painting statusBarColor, so it is
        // cleared before the colour is set.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Unlike the other methods, this one has no try, so exceptions reach the caller.
        activity.window.statusBarColor = blendColorAlpha(color, statusBarAlpha)
    }

    @JvmStatic
    fun applyDefaultStatusBar(activity: Activity) {
        try {
            // Same chain as applyStatusBarColor, but with colours taken from resources and white
            // for both bars.
            ImmersionBar.with(activity)
                    .barColor(R.color.status_bar_color)
                    .statusBarColor(R.color.white) // status bar color
                    .navigationBarColor(R.color.white) // navigation bar color
                    .statusBarDarkFont(true, 0.2f) // status bar font
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .autoDarkModeEnable(true)
                    .navigationBarEnable(true)
                    .init()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun applyTransparentStatusBar(activity: Activity) {
        try {
            // The status bar becomes transparent while the navigation bar stays white.
            ImmersionBar.with(activity)
                    .transparentStatusBar()
                    .navigationBarColor(R.color.white) // navigation bar color
                    .statusBarDarkFont(true, 0.2f) // status bar font
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .autoDarkModeEnable(true)
                    .navigationBarEnable(true)
                    .init()
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun applyTransparentStatusBarNoFit(activity: Activity) {
        try {
            // Differs from applyTransparentStatusBar only by fitsSystemWindows(false), so the
            // layout is not padded for the status bar and content can draw beneath it.
            ImmersionBar.with(activity)
                    .transparentStatusBar()
                    .navigationBarColor(R.color.white) // navigation bar color
                    .statusBarDarkFont(true, 0.2f) // status bar font
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .autoDarkModeEnable(true)
                    .fitsSystemWindows(false)
                    .navigationBarEnable(true)
                    .init()
        } catch (ignored: Exception) {
        }
    }

    // Darkens each channel by the given alpha and returns an opaque color
    private fun blendColorAlpha(@ColorInt color: Int, alpha: Int): Int {
        // Alpha 0 returns the colour unchanged, including its own alpha; any other value gives an
        // opaque colour.
        if (alpha == 0) return color
        val ratio = 1 - alpha / 255f
        // The low byte of 0xFF or color is always 0xFF, and shl 24 keeps just that byte, so the
        // result's alpha is 0xFF.
        val a = 0xFF or color
        // Adding 0.5 rounds to the nearest value. Example: channel 128 with alpha 128 gives a
        // ratio of about 0.498, and 128 * 0.498 + 0.5 = 64.25 truncates to 64, so 0xFF808080
        // becomes 0xFF404040.
        val r = ((color shr 16 and 0xFF) * ratio + 0.5).toInt()
        val g = ((color shr 8 and 0xFF) * ratio + 0.5).toInt()
        val b = ((color and 0xFF) * ratio + 0.5).toInt()
        return a shl 24 or (r shl 16) or (g shl 8) or b
    }
}
