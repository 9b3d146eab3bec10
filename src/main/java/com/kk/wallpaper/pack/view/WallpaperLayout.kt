/*
 * Hosts one content view that ContentViewFactory picks from WallpaperContent, and forwards start,
 * stop and release to it when it is a ContentView. The running flag records whether content should
 * play, so a view added while running starts at once.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.kk.wallpaper.pack.WallpaperContent
import content.ContentView
import content.ContentViewFactory

class WallpaperLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var viewScale = 1f
    private var childView: View? = null
    private var running = false

    fun startContent() {
        // Guards against starting the child twice.
        if (running) return
        running = true
        when (childView) {
            is ContentView<*> -> (childView as ContentView<*>).start()
            else -> {
            }
        }
    }

    fun stopContent() {
        running = false
        when (childView) {
            is ContentView<*> -> (childView as ContentView<*>).stop()
            else -> {
            }
        }
    }

    /**
     * release content view
     */
    fun releaseContent() {
        removeAllViews()
        when (childView) {
            is ContentView<*> -> (childView as ContentView<*>).release()
            else -> {
            }
        }
    }

    fun setData(wallpaperContent: WallpaperContent) {
        // The factory gets the current child and viewScale, so it may return that same view to
        // reuse it.
        val newView = ContentViewFactory.createView(wallpaperContent, context, childView, viewScale)
        if (newView != childView) {
            releaseContent()
            addView(newView, createLayoutParams())
            childView = newView
        }
        when {
            // Starts the new or reused view while content is running.
            running && newView is ContentView<*> -> newView.start()
            else -> {
            }
        }
    }

    /**
     * -1 is MATCH_PARENT, so the child fills the layout.
     */
    private fun createLayoutParams() = LayoutParams(-1, -1)

}
