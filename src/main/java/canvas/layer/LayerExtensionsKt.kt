/*
 * Type-checks and wraps layers. Only the outermost wrapper type counts, and toNonInteractive
 * always builds a new wrapper.
 */
package canvas.layer

import app.layer.Layer2

fun Layer2.isNonInteractive(): Boolean {
    return this is NonInteractiveLayer
}

fun Layer2.toNonInteractive(): NonInteractiveLayer {
    return NonInteractiveLayer(this)
}
