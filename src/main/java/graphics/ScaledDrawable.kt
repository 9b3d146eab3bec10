package graphics

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * Shows [drawable] at a given size: it reports [width] x [height] as its intrinsic size and draws
 * the wrapped drawable stretched over its bounds.
 */
class ScaledDrawable(drawable: Drawable, private val width: Int, private val height: Int) :
    DrawableWrapper(drawable) {

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height
}
