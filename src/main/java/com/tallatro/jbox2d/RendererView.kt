/*
 * Base view that drives a CanvasRenderer with a redraw loop. start loads a scene if needed, starts
 * the renderer and sets running. Each onDraw draws a frame and, while running, schedules the next
 * one. stop and releaseRenderer clear running, which ends the loop after the current frame.
 */
package com.tallatro.jbox2d

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import app.physics.wallpaper.CanvasRenderer

abstract class RendererView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    var renderer: CanvasRenderer? = null

    var running = false
        private set

    @CallSuper
    open fun releaseRenderer() {
        renderer?.destroy()
        renderer = null
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        renderer?.draw(canvas)
        if (running) {
            // Requests the next frame on the next display refresh, which keeps the loop going.
            postInvalidateOnAnimation()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A renderer created later is not resized here, so subclasses pass the size themselves.
        renderer?.resize(w, h)
    }

    abstract fun loadScene()

    @CallSuper
    open fun start() {
        if (renderer == null) {
            loadScene()
        }
        // If loadScene produced no renderer, start returns without setting running.
        val renderer = renderer ?: return

        if (running) return
        running = true

        renderer.start()
        // Draws the first frame, after which onDraw keeps the loop going.
        postInvalidate()
    }

    @CallSuper
    open fun stop() {
        renderer?.stop()
        running = false
    }
}
