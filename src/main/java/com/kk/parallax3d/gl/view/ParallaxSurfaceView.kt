/*
 * Draws a Parallax on its own surface. Each tilt reading and each surface change redraws the
 * frame. The host must call onResume and onPause to start and stop the tilt listener, and call
 * releaseSurface to free the bitmaps.
 */
package com.kk.parallax3d.gl.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.kk.parallax3d.ParallaxPainter
import com.kk.parallax3d.TiltSensor
import com.kk.parallax3d.model.Parallax

/**
 * Shows a parallax wallpaper whose layers follow the device's tilt while resumed.
 */
open class ParallaxSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    private val painter = ParallaxPainter()
    private val tiltSensor = TiltSensor(context) { x, y ->
        painter.tiltX = x
        painter.tiltY = y
        drawFrame()
    }

    init {
        holder.addCallback(this)
    }

    /**
     * The painter skips reloading when the new Parallax equals the current one, but the frame is
     * still redrawn.
     */
    fun setParallax(parallax: Parallax) {
        painter.setParallax(parallax)
        drawFrame()
    }

    open fun onResume() {
        tiltSensor.start()
        drawFrame()
    }

    open fun onPause() {
        tiltSensor.stop()
    }

    /**
     * Stops tilt first, so no reading draws while the painter is dropping its bitmaps.
     */
    fun releaseSurface() {
        tiltSensor.stop()
        painter.release()
    }

    private fun drawFrame() {
        // Skips drawing before the surface exists, since setParallax and onResume can be called
        // earlier.
        if (!holder.surface.isValid) return
        val canvas = holder.lockCanvas() ?: return
        try {
            painter.draw(canvas)
        } finally {
            holder.unlockCanvasAndPost(canvas)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) = drawFrame()

    /**
     * The painter stretches each layer to the canvas size, so a new size needs a fresh frame.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = drawFrame()

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
