package geometry

import android.util.SizeF
import kotlin.math.hypot

object SizeUtils {

    /**
     * Size of a quad given as four corners (top-left, top-right, bottom-right, bottom-left, as x,y
     * pairs): the lengths of its top and right edges, so a rotation leaves it unchanged.
     */
    fun sizeOf(points: FloatArray): SizeF {
        val width = hypot(points[2] - points[0], points[3] - points[1])
        val height = hypot(points[4] - points[2], points[5] - points[3])
        return SizeF(width, height)
    }
}
