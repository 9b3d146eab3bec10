package util

import kotlin.math.roundToInt

/** Turns a 0..100 reading into the whole percent that widgets show. */
object BrightnessUtils {
    /** Rounds to the nearest whole percent, kept within 0..100. */
    @JvmStatic
    fun toPercent(value: Float): Int = value.roundToInt().coerceIn(0, 100)
}
