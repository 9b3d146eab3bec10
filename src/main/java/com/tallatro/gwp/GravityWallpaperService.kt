/*
 * Runs a live wallpaper whose engine draws a physics scene into the wallpaper surface. In onCreate
 * each engine picks its scene data: preview engines take the in-memory cache, while others load
 * saved settings and register as the single listener so that later saves reach their view.
 * Visibility changes pause and resume the view, and onDestroy releases it. If no data is
 * available, no view is created and every later call does nothing, because the view stays null.
 */
package com.tallatro.gwp

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.tallatro.gwp.WallpaperSettings.BoxElementsListener
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.gl.GLGravityView

class GravityWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine {
        return GravityEngine(this)
    }

    /**
     * Implements the settings listener so a saved change can replace the scene of the running,
     * non-preview engine.
     */
    inner class GravityEngine(private val context: Context) : Engine(), BoxElementsListener {
        private var view: GravityView? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            // Preview engines only read the cache and never touch preferences, so they show a
            // scene only if something filled the cache first; the early return leaves view null.
            val boxElements =
                (if (isPreview) WallpaperSettings.cachedElements
                else WallpaperSettings.loadElements(this@GravityWallpaperService))
                    ?: return // data not ready
            // Registration happens only after a view exists, and a later engine overwrites the
            // single listener slot held by WallpaperSettings.
            view = GravityView(context).apply {
                this.boxElements = boxElements
            }
            // not preview, register listener
            if (!isPreview) WallpaperSettings.elementsListener = this
        }

        override fun onBoxElementsChanged(boxElements: BoxElements) {
            view?.boxElements = boxElements
        }

        override fun onDestroy() {
            view?.release()
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                view?.onResume()
            } else {
                view?.onPause()
            }
        }

        // renders into the engine's surface instead of a view's own one
        inner class GravityView(context: Context) : GLGravityView(context) {

            override fun release() {
                super.release()
                // The view is never attached to a window here, so its detach teardown is run by
                // hand when the engine releases it.
                super.onDetachedFromWindow()
            }

            /**
             * Returning the engine's holder makes the GL view draw on the wallpaper surface.
             */
            override fun getHolder(): SurfaceHolder {
                return this@GravityEngine.surfaceHolder
            }
        }
    }
}
