/*
 * Shows BoxElements through the inherited box renderer as a content view. Null data keeps the
 * current elements, and release tears down the renderer.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.util.AttributeSet
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.BoxRendererView
import content.ContentView

class GravityBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BoxRendererView(context, attrs), ContentView<BoxElements> {

    override fun setData(data: BoxElements?) {
        data ?: return
        boxElements = data
    }

    override fun release() {
        releaseRenderer()
        renderer?.destroy()
    }
}
