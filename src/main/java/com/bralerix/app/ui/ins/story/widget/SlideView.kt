/*
 * Base for a horizontal slider whose thumb bitmap is dragged along a track drawn by subclasses.
 * onSizeChanged derives the track width and the content rectangle, then calls updateLayout. Drags
 * move and clamp the thumb and report the ratio through onRatioChanged, with onRatioFinished on
 * release.
 */
package com.bralerix.app.ui.ins.story.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

abstract class SlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    protected var contentRectF = RectF()
    /**
     * Thumb position as a fraction of the track, from 0 at the left to 1 at the right; setting it
     * moves the thumb.
     */
    protected var ratio = 0f
        set(value) {
            field = value
            thumbX = ratio * trackWidth
            postInvalidate()
        }
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var thumbX = 0f
    private var thumbY = 0f
    /**
     * Equals the view width minus the thumb width, so the thumb's right edge never leaves the
     * view.
     */
    private var trackWidth = 0f
    private var touchStartX = 0f

    private val thumbBitmap = BitmapFactory.decodeResource(resources, R.drawable.slide_thumb)
    private var thumbWidth = thumbBitmap.width
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 0.5f
    }

    private fun drawBorder(canvas: Canvas) {
        // Grows the rectangle by one pixel for the border and then shrinks it back, so subclasses
        // still see the original bounds.
        contentRectF.inset(-1f, -1f)
        canvas.drawRoundRect(contentRectF, 20f, 20f, strokePaint)
        contentRectF.inset(1f, 1f)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        var need = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a press horizontally within the thumb is accepted. Returning false on
                // ACTION_DOWN means the view gets no further events for that gesture.
                need = event.x in thumbX..thumbX + thumbWidth
                if (need) {
                    touchStartX = event.x
                }
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                need = true
                // Moves by the delta since the last event, not since the press, so touchStartX is
                // reset below.
                val dx = event.x - touchStartX
                thumbX += dx
                if (thumbX < 0f) {
                    thumbX = 0f
                } else if (thumbX > trackWidth) {
                    thumbX = trackWidth
                }
                touchStartX = event.x
                postInvalidate()
                ratio = thumbX / trackWidth
                onRatioChanged(ratio)
            }
            MotionEvent.ACTION_UP -> {
                need = true
                onRatioFinished(ratio)
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> need = true
        }
        return need
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawBorder(canvas)
        drawThumb(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        // For example, a width of 300 with a 40 px thumb gives trackWidth 260 and a content rect
        // from 20 to 280, covering the middle 40% of the height.
        trackWidth = viewWidth - thumbWidth

        thumbX = ratio * trackWidth
        contentRectF.set(
            thumbWidth / 2f,
            h * 0.3f,
            w - thumbWidth / 2f,
            h * 0.7f
        )
        updateLayout()
    }

    private fun drawThumb(canvas: Canvas) {
        canvas.drawBitmap(thumbBitmap, thumbX, thumbY, strokePaint)
    }

    abstract fun drawTrack(canvas: Canvas)
    abstract fun onRatioChanged(ratio: Float)
    abstract fun onRatioFinished(ratio: Float)
    abstract fun updateLayout()
}
