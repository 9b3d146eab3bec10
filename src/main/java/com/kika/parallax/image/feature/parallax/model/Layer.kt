package com.kika.parallax.image.feature.parallax.model

import android.graphics.Bitmap

/**
 * One layer of a parallax image: its place in the stack, its picture and its optional mask.
 */
data class Layer(val index: Int, val bitmap: Bitmap?, val mask: Mask? = null)

/**
 * The picture that masks a layer.
 */
data class Mask(val bitmap: Bitmap?)
