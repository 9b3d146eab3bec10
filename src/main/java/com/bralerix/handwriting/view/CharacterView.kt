/*
 * Draws a light guide character centred over a horizontal middle line and tells a listener its
 * text size and view size. onSizeChanged sets the text size to 70% of the height, so a 500 px tall
 * view draws at 350 px, and passes both values on. setChangedListener also reports at once when
 * the view already has a size, so a listener set after layout still learns them.
 */
package com.bralerix.handwriting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Size
import android.view.View
import fonts.FontEventHub

/**
 * The guide behind the drawing area: the character to draw, light, in the standard font, with a
 * middle line. It reports its size and text size, with which the standard character is drawn for
 * tracing.
 */
class CharacterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnChangedListener {
        fun onChanged(textSize: Float, size: Size)
    }

    private var listener: OnChangedListener? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = GUIDE_COLOR
        textAlign = Paint.Align.CENTER
        typeface = FontEventHub.getEmptyTypeface()
    }

    private val linePaint = Paint().apply {
        color = GUIDE_COLOR
        strokeWidth = 2f
    }

    var characterText: String = ""
        set(value) {
            field = value
            invalidate()
        }

    fun setChangedListener(listener: OnChangedListener) {
        this.listener = listener
        if (width > 0 && height > 0) listener.onChanged(textPaint.textSize, Size(width, height))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        textPaint.textSize = h * TEXT_RATIO
        listener?.onChanged(textPaint.textSize, Size(w, h))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, linePaint)
        if (characterText.isEmpty()) return
        // Shifts the baseline so the glyph's ascent-to-descent span is centred on the middle line;
        // ascent is negative, so the sum is usually negative and the baseline lands below the
        // centre.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(characterText, width / 2f, baseline, textPaint)
    }

    private companion object {
        const val TEXT_RATIO = 0.7f
        val GUIDE_COLOR = Color.rgb(0xDD, 0xDD, 0xE4)
    }
}
