package geometry

import android.graphics.RectF

object RectUtils {

    /**
     * The axis-aligned bounds of points given as x,y pairs.
     */
    fun boundsOf(points: FloatArray): RectF {
        val bounds = RectF(points[0], points[1], points[0], points[1])
        for (i in 2 until points.size - 1 step 2) {
            bounds.union(points[i], points[i + 1])
        }
        return bounds
    }
}
