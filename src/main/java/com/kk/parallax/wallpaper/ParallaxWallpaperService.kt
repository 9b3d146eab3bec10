/*
 * Shows the saved Parallax as a live wallpaper. Each engine gives its own painter the saved
 * wallpaper when its surface is created and listens to tilt only while visible. Each tilt reading
 * redraws the whole frame.
 */
package com.kk.parallax.wallpaper

import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.kk.parallax3d.ParallaxPainter
import com.kk.parallax3d.TiltSensor

/** Live wallpaper showing the saved parallax wallpaper, its layers following the device's tilt. */
class ParallaxWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = ParallaxEngine()

    inner class ParallaxEngine : Engine() {
        private val painter = ParallaxPainter()
        // Each reading stores both tilt values and redraws at once, so frames come at the sensor's
        // rate.
        private val tiltSensor = TiltSensor(this@ParallaxWallpaperService) { x, y ->
            painter.tiltX = x
            painter.tiltY = y
            drawFrame()
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // If nothing is saved or the JSON can't be read, the painter keeps no layers and draws
            // a black background.
            ParallaxWallpaperSettings.getParallax(this@ParallaxWallpaperService)?.let { painter.setParallax(it) }
            drawFrame()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) tiltSensor.start() else tiltSensor.stop()
        }

        override fun onDestroy() {
            tiltSensor.stop()
            painter.release()
            super.onDestroy()
        }

        private fun drawFrame() {
            // lockCanvas gives null while the surface can't be drawn on; that frame is skipped.
            val canvas = surfaceHolder.lockCanvas() ?: return
            try {
                painter.draw(canvas)
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
        }
    }
}
