package com.kk.parallax3d.model

import android.graphics.Bitmap

/**
 * One parallax layer after loading: the decoded image with how far it moves on each axis.
 */
data class BitmapElement(
    val bitmap: Bitmap,
    val tx: Float,
    val ty: Float
)
