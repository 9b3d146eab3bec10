/*
 * Converts between physics meters and screen pixels using a pixels-per-meter ratio, and converts
 * radians to degrees.
 */
package app.physics.wallpaper

object UnitConverter {
    @JvmStatic
    fun metersToPixels(meters: Float, ratio: Float): Float {
        return meters * ratio
    }

    @JvmStatic
    fun pixelsToMeters(pixels: Float, ratio: Float): Float {
        return pixels / ratio
    }

    @JvmStatic
    fun radiansToDegrees(radians: Float): Float {
        return radians / 3.14f * 180f
    }
}
