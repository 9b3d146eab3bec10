package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.bralerix.handwriting.model.GenerateCharBitmap
import fonts.FontEventHub

/**
 * Draws a character of the standard font, black on white, the way the guide character is shown
 * behind the drawing area ([width] x [height], [textSize] as the guide view reports them), so it
 * can be traced where the user left a character empty.
 */
class StandardCharGenerator {

    var width: Int = 0
    var height: Int = 0
    var textSize: Float = 0f

    fun generate(charKey: String): GenerateCharBitmap {
        val w = if (width > 0) width else DEFAULT_SIZE
        val h = if (height > 0) height else DEFAULT_SIZE
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            typeface = FontEventHub.getEmptyTypeface()
            textAlign = Paint.Align.CENTER
            textSize = if (this@StandardCharGenerator.textSize > 0f) this@StandardCharGenerator.textSize else h * TEXT_RATIO
        }
        // Centred on the middle of the area, as the guide view draws it.
        val baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(charKey, w / 2f, baseline, paint)
        return GenerateCharBitmap(charKey, bitmap, true)
    }

    companion object {
        const val DEFAULT_SIZE = 400
        const val TEXT_RATIO = 0.7f
    }
}
