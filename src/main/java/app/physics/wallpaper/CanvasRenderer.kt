/*
 * Lifecycle, resize and draw calls a Canvas-based wallpaper renderer implements.
 */
package app.physics.wallpaper

import android.graphics.Canvas

interface CanvasRenderer {
    fun start()
    fun stop()
    fun resize(width: Int, height: Int)
    fun draw(canvas: Canvas)
    fun destroy()
}
