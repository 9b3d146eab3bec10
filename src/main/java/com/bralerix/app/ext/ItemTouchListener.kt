/*
 * Turns single taps on RecyclerView rows into a callback with the row's adapter position. A
 * GestureDetector, whose listener answers true on a single tap up, decides when a touch counts as
 * a tap. Touches are only watched in onInterceptTouchEvent and never taken, so scrolling and
 * clicks on child views keep working.
 */
package com.bralerix.app.ext

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.application.AppInstance

/**
 * Reports single taps on RecyclerView items by their adapter position.
 */
class ItemTouchListener(
    private val itemClick: (Int) -> Unit
) : RecyclerView.OnItemTouchListener {

    private val simpleOnGestureListener = SingleTapGestureListener()
    private val context = AppInstance.getInstance().context
    private val gestureDetector = GestureDetector(context, simpleOnGestureListener)

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        val childView = recyclerView.findChildViewUnder(event.x, event.y)
        // Events between rows are not passed to the detector at all, so only taps that land on an
        // item are reported.
        if (childView != null && gestureDetector.onTouchEvent(event)) {
            // For a row being removed or not yet laid out, this is RecyclerView.NO_POSITION (-1),
            // and that value reaches itemClick as it is.
            val itemPosition = recyclerView.getChildAdapterPosition(childView)
            itemClick(itemPosition)
        }

        // Returning false leaves the gesture with the RecyclerView and its children, so the tap is
        // still delivered as usual.
        return false
    }

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
        // do nothing
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // do nothing
    }

    private class SingleTapGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return true
        }
    }
}
