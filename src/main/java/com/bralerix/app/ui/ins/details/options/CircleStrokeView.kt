/*
 * Draws a ring only while the flag set by setStrokeVisible is true. Each call to setStrokeVisible
 * invalidates the view, so onDraw picks up the new flag on the next frame.
 */
package com.bralerix.app.ui.ins.details.options

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The ring drawn around a highlight icon while it is selected.
 */
class CircleStrokeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is 3dp, converted to pixels by the screen density, for example 6px at density
        // 2.
        strokeWidth = 3 * resources.displayMetrics.density
        color = 0xFFE91E63.toInt()
    }
    private var strokeVisible = false

    fun setStrokeVisible(visible: Boolean) {
        strokeVisible = visible
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!strokeVisible) return
        // The stroke is centred on the circle's path, so the full width is taken off before
        // halving. In a 100x80 view with a 6px stroke the radius is (80-6)/2 = 37, and the outer
        // edge at 37+3 = 40 just meets the shorter side.
        val radius = (minOf(width, height) - paint.strokeWidth) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
