package drawing

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes

/**
 * Whether (x, y) lies inside the convex quad with corners (x0, y0) .. (x3, y3) taken in order
 * round its edge, in either direction; a point on an edge counts as inside.
 */
fun isPointInQuad(
    x0: Float, y0: Float,
    x1: Float, y1: Float,
    x2: Float, y2: Float,
    x3: Float, y3: Float,
    x: Float, y: Float
): Boolean {
    val c0 = cross(x0, y0, x1, y1, x, y)
    val c1 = cross(x1, y1, x2, y2, x, y)
    val c2 = cross(x2, y2, x3, y3, x, y)
    val c3 = cross(x3, y3, x0, y0, x, y)
    val hasNegative = c0 < 0 || c1 < 0 || c2 < 0 || c3 < 0
    val hasPositive = c0 > 0 || c1 > 0 || c2 > 0 || c3 > 0
    return !(hasNegative && hasPositive)
}

/** Which side of the edge (ax, ay) -> (bx, by) the point (x, y) is on. */
private fun cross(ax: Float, ay: Float, bx: Float, by: Float, x: Float, y: Float): Float {
    return (bx - ax) * (y - ay) - (by - ay) * (x - ax)
}

/**
 * Decodes a bitmap resource; null when it can't be decoded (a vector drawable, say).
 */
fun loadBitmap(resources: Resources, @DrawableRes resId: Int): Bitmap? {
    return BitmapFactory.decodeResource(resources, resId)
}
