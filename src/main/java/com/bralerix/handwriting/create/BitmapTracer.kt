package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Readies a character bitmap for tracing: the strokes, drawn over white, become plain black on
 * white, so transparent and light pixels are background and the rest is ink.
 */
class BitmapTracer {

    fun trace(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (i in pixels.indices) {
            val color = pixels[i]
            val alpha = Color.alpha(color)
            val lum = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000
            val grey = (lum * alpha + 255 * (255 - alpha)) / 255
            pixels[i] = if (grey < INK_LIMIT) Color.BLACK else Color.WHITE
        }
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    private companion object {
        const val INK_LIMIT = 200
    }
}
