package com.bralerix.widget.drag

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import drawer.FooterDrawer

/**
 * Wraps a horizontal list. Dragging left once the list is at its end pulls the list aside and
 * uncovers a footer; letting go after more than dragTriggerDistance calls the drag listener.
 */
class DragContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val dragTriggerDistance = 48 * resources.displayMetrics.density
    private val footerArea = RectF()
    private var footerDrawer: FooterDrawer? = null
    private var dragListener: (() -> Unit)? = null
    private var downX = 0f
    private var dragOffset = 0f

    fun setFooterDrawer(drawer: FooterDrawer) {
        footerDrawer = drawer
        invalidate()
    }

    fun setDragListener(listener: () -> Unit) {
        dragListener = listener
    }

    private fun contentAtEnd(): Boolean {
        val content = getChildAt(0) ?: return false
        return !content.canScrollHorizontally(1)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_MOVE -> return downX - ev.x > touchSlop && contentAtEnd()
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> {
                // Half the finger's travel, so the pull feels resisted.
                dragOffset = ((downX - event.x) / 2).coerceAtLeast(0f)
                getChildAt(0)?.translationX = -dragOffset
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (event.actionMasked == MotionEvent.ACTION_UP && dragOffset >= dragTriggerDistance) {
                    dragListener?.invoke()
                }
                dragOffset = 0f
                getChildAt(0)?.translationX = 0f
                invalidate()
            }
        }
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (dragOffset > 0f) {
            footerArea.set(width - dragOffset, 0f, width.toFloat(), height.toFloat())
            footerDrawer?.draw(canvas, footerArea)
        }
    }
}
