/*
 * Declares the two results a loader reports: a background with its drawable elements, or an error.
 */
package app.physics.wallpaper

import android.graphics.drawable.Drawable
import com.tallatro.jbox2d.DrawableElement

interface ElementsCallback {
    fun onElementsLoaded(bgDrawable: Drawable, drawableElements: List<DrawableElement>)
    fun onError(throwable: Throwable)
}
