/*
 * Wraps the parallax surface view as a content view: setData only stores the model, and start
 * hands it to the surface before resuming rendering.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.util.AttributeSet
import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import com.kk.parallax3d.model.Parallax
import content.ContentView

class ParallaxBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ParallaxSurfaceView(context, attrs), ContentView<Parallax> {

    private var parallax: Parallax? = null

    /**
     * With no stored model, start does nothing and the surface is not resumed.
     */
    override fun start() {
        parallax?.let {
            setParallax(it)
            onResume()
        }
    }

    override fun stop() {
        onPause()
    }

    override fun release() {
        // Cleared so a later start cannot hand the released model back to the surface.
        parallax = null
        releaseSurface()
    }

    override fun setData(t: Parallax?) {
        parallax = t
    }
}
