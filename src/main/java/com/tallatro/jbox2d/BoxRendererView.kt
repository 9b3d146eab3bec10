/*
 * A view that builds a physics renderer for boxElements and fetches their images through an
 * element loader. The base start() calls loadScene when there is no renderer. loadScene creates
 * the renderer sized to the view and starts the loader, whose callback installs the background and
 * elements, or on error releases everything. onLoadStart fires when starting without a renderer,
 * and onLoadEnd fires when one exists or loading completes. Because releaseRenderer clears the
 * data and cancels the loader, boxElements must be set again before the next start.
 */
package com.tallatro.jbox2d

import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.util.AttributeSet
import app.physics.wallpaper.AccelerometerListener
import app.physics.wallpaper.ElementLoader
import app.physics.wallpaper.ElementsCallback
import app.physics.wallpaper.OnlineElementsProvider
import app.physics.wallpaper.PhysicsWallpaperRenderer

open class BoxRendererView(
    context: Context,
    attrs: AttributeSet?
) : RendererView(context, attrs) {

    /**
     * Kept so that a release can cancel a load still in progress.
     */
    private var loader: ElementLoader? = null

    /**
     * Scale passed to the element loader
     */
    var viewScale: Float = 1f

    /**
     * Called when render started loading scene
     */
    var onLoadStart: (() -> Unit)? = null

    /**
     * Called when the scene has been loaded
     */
    var onLoadEnd: (() -> Unit)? = null

    /**
     * Call when failed to load the scene
     */
    var onLoadError: (() -> Unit)? = null

    /**
     * Set the element data, and to load it
     * Call [start] after called this setter
     */
    var boxElements: BoxElements? = null

    override fun releaseRenderer() {
        super.releaseRenderer()
        boxElements = null
        loader?.cancel()
        loader = null
    }

    override fun loadScene() {
        // Without data, no renderer is created, so the base start returns without running.
        val boxElements = boxElements ?: return
        val accelerometerListener = AccelerometerListener(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        renderer = PhysicsWallpaperRenderer(accelerometerListener).apply {
            // Before layout, width and height are 0; onSizeChanged then passes the real size.
            resize(width, height)
        }
        loader = OnlineElementsProvider(viewScale).apply {
            callback = object : ElementsCallback {
                override fun onElementsLoaded(bgDrawable: Drawable, drawableElements: List<DrawableElement>) {
                    (renderer as? PhysicsWallpaperRenderer)?.apply {
                        background = bgDrawable
                        addElements(drawableElements)
                    }
                    onLoadEnd?.invoke()
                }

                override fun onError(throwable: Throwable) {
                    onLoadError?.invoke()

                    // This also clears boxElements, so a retry needs the data set again.
                    releaseRenderer()
                }
            }
            start(context, boxElements)
        }
    }

    override fun start() {
        // A repeated start sends no load callbacks.
        if (running) return
        // A null renderer means loadScene is about to run, so loading begins. Otherwise the scene
        // is already built, so loading counts as finished at once.
        if (renderer == null) {
            onLoadStart?.invoke()
        } else {
            onLoadEnd?.invoke()
        }
        super.start()
    }
}
