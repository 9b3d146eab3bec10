package canvas.layer

import app.layer.Layer2

/**
 * Create a new stroke on the current layer.
 */
fun Layer2.createStroke(color: Int, width: Float): StrokeLayer {
    // Each call adds a new wrapper, so repeated calls stack outlines.
    return StrokeLayer(this, color, width)
}
