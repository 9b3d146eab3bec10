/*
 * Watches a RecyclerView's touches and calls onBottomReached once per gesture when the user drags
 * upward past a threshold while the list cannot scroll further down. Touches reach a
 * GestureDetector through onInterceptTouchEvent, which always returns false so the list keeps its
 * normal scrolling.
 */
package com.bralerix.app.view.expandable

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerGestureListener(context: Context, listener: OnGestureListener) : RecyclerView.OnItemTouchListener {

    private var recyclerView: RecyclerView? = null
    private var onGestureListener: OnGestureListener? = listener

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        private var fired: Boolean = false
        private val minDistance: Float = 400f

        override fun onDown(e: MotionEvent): Boolean {
            // Clearing the flag on each new press allows one callback per gesture.
            fired = false
            return super.onDown(e)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

            val diffX = (e1?.x ?: 0.0f) - e2.x
            val diffY = (e1?.y ?: 0.0f) - e2.y

            // diffY is positive when the finger moved up. A drag from y 900 to 450 gives 450,
            // which is above the 400 px threshold, and it must also outweigh the horizontal
            // movement.
            if (abs(diffX) < abs(diffY) && diffY > minDistance) {
                if (recyclerView?.canScrollVertically(1) == false && !fired) {
                    fired = true
                    onGestureListener?.onBottomReached()
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    })

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        recyclerView = rv
        gestureDetector.onTouchEvent(e)
        return false
    }

    interface OnGestureListener {

        fun onBottomReached()
    }
}
