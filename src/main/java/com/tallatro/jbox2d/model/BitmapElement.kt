package com.tallatro.jbox2d.model

import android.graphics.Bitmap

/**
 * One physics element after loading: the decoded (scaled) image with its density and circle flag.
 */
data class BitmapElement(
    val bitmap: Bitmap,
    val density: Float,
    val circle: Boolean
)
