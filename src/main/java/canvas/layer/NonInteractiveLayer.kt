package canvas.layer

import app.layer.Layer2

/**
 * Reports not editable and not visible, whatever the wrapped layer says.
 */
class NonInteractiveLayer(
    layer: Layer2
): LayerWrapper(layer) {

    override fun isEditable(): Boolean {
        return false
    }

    override fun isVisible(): Boolean {
        return visible2
    }

    private var visible2 = false
}
