package com.bralerix.font

/**
 * The fonts the app ships in its assets, under fonts/<name>.ttf.
 */
object Font {
    val FONTS = listOf("KHF515-LAT_RoundRound")
}
