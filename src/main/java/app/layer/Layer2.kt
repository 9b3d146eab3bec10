/*
 * Contract for canvas layers: geometry edits, drawing and resize handling, with mappedPoints
 * exposing current corners and element defaulting to null.
 */
package app.layer

import android.graphics.Canvas

interface Layer2 {

    val isEditable: Boolean

    val isVisible: Boolean

    val mappedPoints: FloatArray

    val element: LayerElement?
        get() = null

    fun scale(deltaScale: Float)

    fun translate(dx: Float, dy: Float)

    fun rotate(angle: Float, px: Float, py: Float)

    fun draw(canvas: Canvas)

    fun onParentSizeChanged(w: Int, h: Int)
}
