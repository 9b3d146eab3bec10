/*
 * Converts sizes for widget layouts using the system Resources display metrics, not any app
 * context. DimensionUtils exposes the same conversions as plain functions. scaleByDensity works
 * its factor out once and then reuses the cached value.
 */
package app.util.ui

import android.content.res.Resources
import android.util.DisplayMetrics

// Cached factor relative to 300 dpi, with the density clamped to 300..400 dpi
private var normalScale = 0f

/**
 * Read once when this file's top-level state is first set up, so a later change in width is not
 * seen.
 */
private val screenWidthPx: Int = Resources.getSystem().displayMetrics.widthPixels

fun Float.scaleByDensity(): Float {
    // A value of 0f means the factor is not yet computed. After clamping, it lies between 1.0 and
    // about 1.333: a 480 dpi screen clamps to 400, giving 400/300 ≈ 1.333, so 12f becomes 16f.
    if (normalScale == 0f) {
        var densityDpi = Resources.getSystem().displayMetrics.densityDpi

        if (densityDpi < DisplayMetrics.DENSITY_300) {
            densityDpi = DisplayMetrics.DENSITY_300
        }

        if (densityDpi > DisplayMetrics.DENSITY_400) {
            densityDpi = DisplayMetrics.DENSITY_400
        }

        normalScale = densityDpi /
                DisplayMetrics.DENSITY_300.toFloat()
    }

    return normalScale * this
}

fun Float.dpToPx(): Float {
    val scale = Resources.getSystem().displayMetrics.density
    return this * scale
}
fun Int.intDpToPx(): Float {
    val scale = Resources.getSystem().displayMetrics.density
    return this * scale
}

fun Int.spToPx(): Float {
    // The division is on integers: a width of 1080 gives 3, so 14 becomes 42 px. A width of 1000
    // truncates to 2, and a width under 360 gives 0.
    val scale = screenWidthPx / 360
    return this * scale.toFloat()
}

/** The conversions above under one name, as the widget helpers call them. */
object DimensionUtils {
    fun scaleByDensity(value: Float): Float = value.scaleByDensity()

    /**
     * Takes an Int and gives the same result as intDpToPx.
     */
    fun dpToPx(dp: Int): Float = dp.intDpToPx()

    fun intDpToPx(dp: Int): Float = dp.intDpToPx()

    fun spToPx(sp: Int): Float = sp.spToPx()
}
