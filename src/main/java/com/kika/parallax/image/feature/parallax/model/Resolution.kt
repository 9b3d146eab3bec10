package com.kika.parallax.image.feature.parallax.model

/**
 * A size in pixels.
 */
data class Resolution(val width: Int, val height: Int)
