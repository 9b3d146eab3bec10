/*
 * Keeps screen metrics in file-level state. The width is read once from system resources when the
 * file loads. The full display height is measured on first request and then reused, and the
 * width-to-height ratio is built from both and kept. A value of zero means "not yet computed", so
 * a zero result is measured again on the next call.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowManager

/**
 * 屏幕信息
 */
private var cachedHeight: Int = 0
private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
private val isNougatOrLater: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

private var aspectRatio: Float = 0.0f

/**
 * 获取屏幕高度
 */
fun getScreenHeight(context: Context): Int {

    if (cachedHeight != 0) {
        return cachedHeight
    }

    val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // API 30 and later read the current window bounds, while older versions read the display's
    // real size.
    cachedHeight = if (Build.VERSION.SDK_INT >= 30) {
        wm.currentWindowMetrics.bounds.height()
    } else {
        val defaultDisplay: Display = wm.defaultDisplay
        Point().apply {
            defaultDisplay.getRealSize(this)
        }.y
    }
    return cachedHeight
}

/**
 * 获取屏幕宽高比
 */
fun getWidthRatio(context: Context): Float {
    if (aspectRatio == 0.0f) {
        // With a width of 1080 and a height of 2400, this stores 0.45.
        aspectRatio = getScreenWidth() / getScreenHeight(context).toFloat()
    }
    return aspectRatio
}

/**
 * 获取屏幕宽度
 */
fun getScreenWidth() = screenWidth

/**
 * 根据手机分辨率从 dp 的单位转成为 px(像素)
 */
fun Int.dpToPx(): Float = Resources.getSystem().displayMetrics.density * this

/**
 * 根据手机分辨率从 dp 的单位转成为 px(像素)
 */
fun Float.dpToPx(): Float = Resources.getSystem().displayMetrics.density * this

/**
 * 根据手机的分辨率从 sp 的单位转成为 px(像素)
 */
fun Int.spToPx(): Float = Resources.getSystem().displayMetrics.scaledDensity * this
