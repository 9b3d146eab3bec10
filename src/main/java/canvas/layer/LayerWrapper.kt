/*
 * Base decorator that forwards drawing, geometry and transforms to a wrapped Layer2. Subclasses
 * override only what they change and reach the original layer through innerLayer.
 */
package canvas.layer

import android.graphics.Canvas
import app.layer.Layer2

/**
 * decorator pattern, wrapper of Layer2
 */
open class LayerWrapper(
    private val layer: Layer2
) : Layer2 {

    /**
     * Read once at construction, so isVisible ignores any later visibility change on the wrapped
     * layer.
     */
    private val visible: Boolean = layer.isVisible

    override val mappedPoints: FloatArray
        get() = layer.mappedPoints

    override fun draw(canvas: Canvas) {
        layer.draw(canvas)
    }

    override val isEditable: Boolean get() {
        return layer.isEditable
    }

    override fun scale(deltaScale: Float) {
        layer.scale(deltaScale)
    }

    override fun translate(dx: Float, dy: Float) {
        layer.translate(dx, dy)
    }

    override val isVisible: Boolean get() {
        return visible
    }

    override fun rotate(angle: Float, px: Float, py: Float) {
        layer.rotate(angle, px, py)
    }

    override fun onParentSizeChanged(w: Int, h: Int) {
        layer.onParentSizeChanged(w, h)
    }

    protected val innerLayer: Layer2
        get() {
            return layer
        }
}
