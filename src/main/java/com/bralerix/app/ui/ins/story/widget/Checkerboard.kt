/*
 * Builds a two-by-two checkerboard bitmap and wraps it in a repeating shader, so a paint can fill
 * any area with the tiled pattern.
 */
package com.bralerix.app.ui.ins.story.widget

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import app.util.dpToPx

fun createCheckerboard(size: Int): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // Each cell is half the side. Size 20 gives four 10-pixel squares: grey where x+y is even, at
    // (0,0) and (1,1), and white elsewhere.
    val colorSize = size / 2f
    (0..1).forEach { x ->
        (0..1).forEach { y ->
            paint.color = if ((x + y) % 2 == 0) {
                0xFFCBCBCBL.toInt()
            } else {
                0xFFFFFFFFL.toInt()
            }
            canvas.drawRect(
                colorSize * x,
                colorSize * y,
                colorSize * (x + 1),
                colorSize * (y + 1),
                paint
            )
        }
    }
    return bitmap
}

fun createShader(size: Int): Shader {
    val bitmap = createCheckerboard(size)
    return BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
}

fun createDefaultShader(): Shader {
    // Converts 10 dp to pixels and adds 0.5 before truncating, which rounds to the nearest pixel.
    return createShader((10f.dpToPx() + 0.5f).toInt())
}
