/*
 * Shrinks ViewPager2 pages as they move off centre, from full size at position 0 down to a minimum
 * scale (default 0.85) at offset 1 or beyond. It also moves the horizontal pivot so each side page
 * shrinks toward the centre page.
 */
package com.bralerix.app.view.banner.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScaleInTransformer : ViewPager2.PageTransformer {

    companion object {
        private const val DEFAULT_MIN_SCALE = 0.85f
        private const val DEFAULT_CENTER = 0.5f
    }

    private var mMinScale = DEFAULT_MIN_SCALE

    constructor() {
        mMinScale = DEFAULT_MIN_SCALE
    }

    constructor(minScale: Float) {
        mMinScale = minScale
    }

    override fun transformPage(view: View, position: Float) {
        val w = view.width
        view.pivotY = (view.height / 2).toFloat()
        view.pivotX = (w / 2).toFloat()

        when {
            position < -1 -> { // [-Infinity,-1)
                view.scaleX = mMinScale
                view.scaleY = mMinScale
                view.pivotX = w.toFloat()
            }
            position <= 1 -> { // [-1,1]
                if (position < 0) { // [-1,0)
                    val scaleFactor = mMinScale + (1 - mMinScale) * (1 + position)
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor

                    // The pivot slides from the centre at 0 to the right edge at -1, so position
                    // -0.5 gives w × 0.75.
                    view.pivotX = w * (DEFAULT_CENTER + DEFAULT_CENTER * -position)
                } else { // [0,1]
                    val scaleFactor = mMinScale + (1 - mMinScale) * (1 - position)
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor

                    // The pivot slides from the centre at 0 to the left edge at 1; with a minimum
                    // of 0.85, position 0.5 gives scale 0.925 and pivot w × 0.25.
                    view.pivotX = w * (DEFAULT_CENTER * (1 - position))
                }
            }
            else -> { // (1,+Infinity]
                view.pivotX = 0.0f
                view.scaleX = mMinScale
                view.scaleY = mMinScale
            }
        }
    }
}
