/*
 * Draws a filled circle, with an optional ring, in a view that onMeasure forces to be square. Fill
 * color, stroke width, stroke color and ring visibility come from XML in init. The stroke values
 * are copied into strokePaint only there.
 */
package com.bralerix.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.synovik.inputmethod.R
import kotlin.math.min

class CircleViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The setter updates fillPaint but does not invalidate, so a change shows on the next redraw.
     */
    @ColorInt
    var bgColor: Int = Color.WHITE
        set(value) {
            field = value
            fillPaint.color = value
        }
    /**
     * These are copied into strokePaint only during init, so later assignments do not reach the
     * paint.
     */
    var strokeWidth: Int = 0
    var strokeColor: Int = Color.WHITE
    var strokeVisible: Boolean = false
        set(value) {
            field = value
            invalidateView()
        }

    init {
        readAttributes(context, attrs)
        fillPaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth.toFloat()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleViewLayout)
        bgColor = attributes.getColor(R.styleable.CircleViewLayout_fillColor, Color.WHITE)
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.CircleViewLayout_strokeWidth, 10)
        strokeColor = attributes.getColor(R.styleable.CircleViewLayout_strokeColor, Color.WHITE)
        strokeVisible = attributes.getBoolean(R.styleable.CircleViewLayout_strokeVisible, false)
        attributes.recycle()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The radius comes from the width, which onMeasure keeps equal to the height.
        val radius = width.toFloat() / 2
        canvas.drawCircle(width.toFloat() / 2, height.toFloat() / 2, radius, fillPaint)
        if (strokeVisible) {
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the ring inside the view. For example, width 100 and stroke 10 put the ring at
            // radius 45, covering 40 to 50.
            val innerRadius = radius - strokeWidth.toFloat() / 2
            canvas.drawCircle(width / 2f, height / 2f, innerRadius, strokePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the smaller spec size for both sides, so 120×80 becomes 80×80. The spec modes are
        // ignored.
        val dimenSpec = min(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        setMeasuredDimension(dimenSpec, dimenSpec)
    }

    fun invalidateView() {
        this.invalidate()
    }

    companion object
}
