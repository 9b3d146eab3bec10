package com.quaberia.diy.theme.res.font

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * The font colour bar: white, then greys down to black, then the hues from red round to magenta.
 * Each stop colour sits at a fixed fraction of the bar and the colours in between are blended.
 */
class FontColorPalette {

    /** The colour at [fraction] (0..1, clamped) of the bar. */
    @ColorInt
    fun colorAt(fraction: Float): Int {
        val f = fraction.coerceIn(0f, 1f)
        var i = 0
        while (i < POSITIONS.size - 2 && f > POSITIONS[i + 1]) i++
        val t = (f - POSITIONS[i]) / (POSITIONS[i + 1] - POSITIONS[i])
        return blend(COLORS[i], COLORS[i + 1], t)
    }

    /**
     * The fraction of the bar whose colour is nearest to [color] (alpha ignored); the first one
     * when several are as near.
     */
    fun fractionOf(@ColorInt color: Int): Float {
        val r = Color.red(color).toFloat()
        val g = Color.green(color).toFloat()
        val b = Color.blue(color).toFloat()
        var best = 0f
        var bestDistance = Float.MAX_VALUE
        for (i in 0 until COLORS.size - 1) {
            val from = COLORS[i]
            val to = COLORS[i + 1]
            val dr = (Color.red(to) - Color.red(from)).toFloat()
            val dg = (Color.green(to) - Color.green(from)).toFloat()
            val db = (Color.blue(to) - Color.blue(from)).toFloat()
            val er = r - Color.red(from)
            val eg = g - Color.green(from)
            val eb = b - Color.blue(from)
            val t = ((er * dr + eg * dg + eb * db) / (dr * dr + dg * dg + db * db)).coerceIn(0f, 1f)
            val xr = er - t * dr
            val xg = eg - t * dg
            val xb = eb - t * db
            val distance = xr * xr + xg * xg + xb * xb
            if (distance < bestDistance) {
                bestDistance = distance
                best = POSITIONS[i] + t * (POSITIONS[i + 1] - POSITIONS[i])
            }
        }
        return best
    }

    private fun blend(from: Int, to: Int, t: Float): Int {
        fun mix(a: Int, b: Int) = Math.round(a + (b - a) * t)
        return Color.rgb(
            mix(Color.red(from), Color.red(to)),
            mix(Color.green(from), Color.green(to)),
            mix(Color.blue(from), Color.blue(to))
        )
    }

    companion object {
        private val COLORS = intArrayOf(
            Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA
        )
        private val POSITIONS = floatArrayOf(0f, 0.15f, 0.3f, 0.44f, 0.58f, 0.72f, 0.86f, 1f)

        @JvmStatic
        fun gradientColors(): IntArray = COLORS.copyOf()

        @JvmStatic
        fun gradientPositions(): FloatArray = POSITIONS.copyOf()
    }
}
