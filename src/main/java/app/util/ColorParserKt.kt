/*
 * Turns a color string into red, green and blue fractions from 0 to 1, with alpha dropped.
 */
package app.util

import android.graphics.Color

fun String.parseColorToRgb(): FloatArray {
    // not allow exception. Default color is Color.BLACK
    val color = try {
        Color.parseColor(this)
    } catch (e: Exception) {
        Color.BLACK
    }
    // For "#FF8000" this gives [1.0, 0.502, 0.0].
    return floatArrayOf(
        Color.red(color) / 255.0f,
        Color.green(color) / 255.0f,
        Color.blue(color) / 255.0f
    )
}
