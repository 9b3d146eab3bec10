/*
 * Decides, before normal touch dispatch, whether the parent may intercept the current gesture.
 * Down blocks the parent. Each move then compares horizontal and vertical travel against the
 * scaled hover slop and against whether the list can still scroll in the drag direction. Up and
 * cancel release the parent.
 */
package com.bralerix.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.ViewConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.sign

/**
 * 支持横向滚动的RecyclerView
 */
class HorizontalRecyclerView @JvmOverloads constructor(
        private val mContext: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(mContext, attrs, defStyleAttr) {
    private var downX = 0f
    private var downY = 0f
    private val scaledSlop = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(mContext))

    private fun handlerTouchEvent(ev: MotionEvent) {
        // A list that cannot scroll in either direction never blocks its parent.
        if (!canScrollHorizontally(-1) && !canScrollHorizontally(1)) {
            return
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // The parent stays blocked until a move shows which way the gesture goes.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val distanceX = ev.x - downX
                val distanceY = ev.y - downY
                // A move counts as horizontal when half of |dx| is at least |dy|. For dx 30 and dy
                // 10, 15 ≥ 10, so it is horizontal, and it then needs 15 > slop to be acted on.
                if (0.5f * abs(distanceX) >= 1.0f * abs(distanceY)) {
                    // Within the slop, the blocking set on down stays in place.
                    if (0.5f * abs(distanceX) > scaledSlop) {
                        if (hasScrollHorizontally(distanceX)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                } else {
                    // Mostly vertical moves hand the gesture back to the parent.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    /**
     * A rightward drag (dx > 0) scrolls content toward its start, so this checks
     * canScrollHorizontally(-1). A leftward drag checks +1.
     */
    private fun hasScrollHorizontally(distanceX: Float) = canScrollHorizontally(- sign(distanceX).toInt())

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            handlerTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }
}
