/*
 * Fades ViewPager2 pages by their offset from the centre: full opacity at position 0, falling
 * linearly to a minimum alpha (default 0.5) at offset 1 on either side, and held there beyond.
 */
package com.bralerix.app.view.banner.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class AlphaPageTransformer : ViewPager2.PageTransformer {

    companion object {
        private const val DEFAULT_MIN_ALPHA = 0.5f
    }

    private var mMinAlpha = DEFAULT_MIN_ALPHA

    constructor() {
        mMinAlpha = DEFAULT_MIN_ALPHA
    }

    constructor(minAlpha: Float) {
        mMinAlpha = minAlpha
    }

    override fun transformPage(view: View, position: Float) {
        view.scaleX = 0.999f
        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = mMinAlpha
            }
            position <= 1 -> { // [-1,1]
                if (position < 0) { // [-1,0)
                    // With a minimum of 0.5, position -0.5 gives 0.5 + 0.5 × 0.5 = 0.75.
                    view.alpha = mMinAlpha + (1 - mMinAlpha) * (1 + position)
                } else { // [0,1]
                    // This mirrors the left branch, so position 0 gives exactly 1.
                    view.alpha = mMinAlpha + (1 - mMinAlpha) * (1 - position)
                }
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = mMinAlpha
            }
        }
    }
}
