/*
 * Wrapper that reports the layer as neither editable nor visible, because visible2 is never
 * reassigned.
 */
package canvas.layer

import app.layer.Layer2

class NonInteractiveLayer(
    layer: Layer2
): LayerWrapper(layer) {

    override val isEditable: Boolean get() {
        return false
    }

    override val isVisible: Boolean get() {
        return visible2
    }

    private var visible2 = false
}
