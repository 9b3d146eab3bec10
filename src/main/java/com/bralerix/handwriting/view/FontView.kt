/*
 * Draws one character either as strokes or as grey text. setFontText and setPathList each clear
 * the other, so only the last one called is shown; onDraw picks strokes first, then text, and
 * otherwise draws nothing.
 */
package com.bralerix.handwriting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bralerix.handwriting.model.path.DrawPath
import fonts.FontEventHub

/**
 * One character of a handwritten font: its drawn strokes, or, for a character not drawn, its text
 * in the standard font.
 */
class FontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var text: String = ""
    private var paths: List<DrawPath> = emptyList()

    private val strokePaint = DrawCharacterView.strokePaint(Color.BLACK)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        typeface = FontEventHub.getEmptyTypeface()
    }

    fun setFontText(text: String) {
        this.text = text
        paths = emptyList()
        invalidate()
    }

    fun setPathList(paths: List<DrawPath>) {
        this.paths = paths
        text = ""
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (paths.isNotEmpty()) {
            canvas.save()
            // Strokes are stored in DrawCharacterView.UNITS units per side, so scaling by the view
            // size over UNITS maps them onto this view; a 100 px wide view scales by 0.1.
            canvas.scale(width / DrawCharacterView.UNITS, height / DrawCharacterView.UNITS)
            paths.forEach { canvas.drawPath(it.path, strokePaint) }
            canvas.restore()
        } else if (text.isNotEmpty()) {
            // The text size follows the current height on each draw, 70% of it as in the guide
            // view.
            textPaint.textSize = height * 0.7f
            canvas.drawText(text, width / 2f, height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
        }
    }
}
