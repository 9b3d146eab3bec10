package com.kk.parallax3d

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.kk.parallax3d.model.Parallax

/**
 * Draws a parallax wallpaper: its background colour, then each layer filling the canvas, moved by
 * its own distance (tx, ty, in pixels at full tilt) times the current tilt of the device (-1..1).
 */
class ParallaxPainter {
    private var parallax: Parallax? = null
    private var layers: List<Pair<Bitmap, Pair<Float, Float>>> = emptyList()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val src = Rect()
    private val dst = RectF()

    var tiltX = 0f
    var tiltY = 0f

    fun setParallax(parallax: Parallax) {
        if (parallax == this.parallax) return
        release()
        this.parallax = parallax
        // Layers whose file can't be read are left out.
        layers = parallax.elements.mapNotNull { element ->
            BitmapFactory.decodeFile(element.url)?.let { it to (element.tx to element.ty) }
        }
    }

    fun draw(canvas: Canvas) {
        canvas.drawColor(parseColor(parallax?.bgColor))
        layers.forEach { (bitmap, move) ->
            val dx = move.first * tiltX
            val dy = move.second * tiltY
            src.set(0, 0, bitmap.width, bitmap.height)
            dst.set(dx, dy, canvas.width + dx, canvas.height + dy)
            canvas.drawBitmap(bitmap, src, dst, paint)
        }
    }

    fun release() {
        layers.forEach { it.first.recycle() }
        layers = emptyList()
        parallax = null
    }

    private fun parseColor(color: String?): Int = try {
        if (color.isNullOrEmpty()) Color.BLACK else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        Color.BLACK
    }
}
