package util

import kotlin.math.abs

object FloatUtils {
    private const val EPSILON = 1e-6f

    /** The two floats differ by less than a millionth. */
    @JvmStatic
    fun isEqual(a: Float, b: Float): Boolean = abs(a - b) < EPSILON
}
