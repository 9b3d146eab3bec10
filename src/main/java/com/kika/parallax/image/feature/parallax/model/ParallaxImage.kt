package com.kika.parallax.image.feature.parallax.model

/**
 * A loaded parallax image: its layers, back to front.
 */
data class ParallaxImage(val layers: List<Layer>)
