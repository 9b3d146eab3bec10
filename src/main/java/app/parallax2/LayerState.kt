/*
 * Holds per-layer state: the layer list, start and end points, offsets, and bitmaps keyed by
 * integer, which putBitmap fills under a lock.
 */
package app.parallax2

import android.graphics.Bitmap
import android.graphics.PointF
import com.kika.parallax.image.feature.parallax.model.Layer
import com.kika.parallax.image.feature.parallax.model.Resolution

abstract class LayerState : LayerStateBase() {
    var layers: List<Layer> = arrayListOf()
    private val resolution = Resolution(0, 0)
    val startPoint: PointF = PointF(0f, 0f)
    val endPoint: PointF = PointF(0f, 0f)
    var offsets: FloatArray = floatArrayOf(0f, 0f)
    val bitmaps = HashMap<Int, Bitmap>()

    /**
     * Locks on the bitmaps map itself, so concurrent callers add entries one at a time; an
     * existing key is replaced.
     */
    fun putBitmap(key: Int, bitmap: Bitmap) {
        synchronized(bitmaps) {
            bitmaps.put(key, bitmap)
        }
    }


}
