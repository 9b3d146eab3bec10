/*
 * Turns the raw touch stream on a RecyclerView into click and move callbacks carrying the adapter
 * position of the child under each event. ACTION_DOWN records the press time and point, and later
 * events are measured against that stored state. ACTION_UP reports a click when the press lasted
 * under MAX_CLICK_DURATION and ended within MAX_CLICK_DISTANCE dp of the down point. ACTION_MOVE
 * reports a move whenever the finger is farther than that distance. Because onInterceptTouchEvent
 * returns true, this listener claims each gesture instead of passing it on.
 */
package com.quaberia.diy.talletor.preview

import android.content.res.Resources
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.sqrt
import config.AppConfig

class TalleTorPreviewItemTouch(private val onItemTouchStateListener: ItemTouchStateListener) :
    RecyclerView.OnItemTouchListener {
    companion object {
        private const val TAG = "TA/PreviewItemTouch"
        /**
         * In milliseconds, compared against the difference of two System.currentTimeMillis
         * readings.
         */
        private const val MAX_CLICK_DURATION = 1000
        /**
         * In dp, not pixels, because distance converts its result using the system density.
         */
        private const val MAX_CLICK_DISTANCE = 10
    }

    private var pressStartTime: Long = 0
    private var pressedX = 0f
    private var pressedY = 0f
    /**
     * System resources give the device's display density without needing an app Context.
     */
    private val resources = Resources.getSystem()
    private val density = resources.displayMetrics.density

    private fun pxToDp(px: Float): Float {
        return px / density
    }

    /**
     * Euclidean distance in pixels divided by density. For example, at density 2.0, a down at
     * (100,100) and an up at (112,109) give dx 12 and dy 9, so 15 px becomes 7.5 dp, which still
     * counts as a click.
     */
    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        val distanceInPx = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        return pxToDp(distanceInPx)
    }

    /**
     * Returns -1 when no child lies under the point. Otherwise it returns getChildAdapterPosition,
     * which can also be RecyclerView.NO_POSITION.
     */
    private fun getItemPosition(rv: RecyclerView, e: MotionEvent): Int {
        val view = rv.findChildViewUnder(e.x, e.y) ?: return -1
        return rv.getChildAdapterPosition(view)
    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        if (AppConfig.DEV) {
            Log.i(TAG, "onInterceptTouchEvent: event: " + event.action)
        }
        return true
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onRequestDisallowInterceptTouchEvent: disallowIntercept: $disallowIntercept")
        }
    }

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
        val action = event.action
        // The position is looked up for every event, so a click reports the item under the lift
        // point and a move reports the item currently under the finger, not the one first pressed.
        val itemPosition = getItemPosition(recyclerView, event)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                pressStartTime = System.currentTimeMillis()
                pressedX = event.x
                pressedY = event.y
            }

            MotionEvent.ACTION_UP -> {
                val pressDuration = System.currentTimeMillis() - pressStartTime
                if (pressDuration < MAX_CLICK_DURATION && distance(
                        pressedX,
                        pressedY,
                        event.x,
                        event.y
                    ) < MAX_CLICK_DISTANCE
                ) {
                    onItemTouchStateListener.onItemClicked(itemPosition)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val moveDistance = distance(pressedX, pressedY, event.x, event.y)
                if (moveDistance > MAX_CLICK_DISTANCE) {
                    // This fires on every move event beyond the threshold, so one drag can report
                    // many times and can report different positions.
                    onItemTouchStateListener.onItemMoved(itemPosition)
                }
            }
        }
        if (AppConfig.DEV) {
            Log.i(
                TAG,
                "onTouchEvent: action: $action , itemPosition: $itemPosition"
            )
        }
    }

    interface ItemTouchStateListener {
        fun onItemClicked(position: Int)
        fun onItemMoved(position: Int)
    }
}
