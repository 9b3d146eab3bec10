/*
 * RemoteViews helpers for widget views. One sets a background by calling the view's
 * setBackgroundResource through setInt. The other sets the text size in pixels from spToPx.
 * RemoteViewsUtils wraps both.
 */
package app.util.ui

import android.util.TypedValue
import android.widget.RemoteViews

fun RemoteViews.setBackgroundResource(viewId: Int, backgroundResc: Int) {
    this.setInt(
        viewId,
        "setBackgroundResource", backgroundResc
    )
}

fun RemoteViews.setTextSizeSp(viewId: Int, sp: Int) {
    // The size is not scaled by the user's font settings but by spToPx's screen-width factor: 14
    // on a 1080 px wide screen gives 42 px.
    this.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_PX, sp.spToPx())
}

/** The helpers above under one name, as the widget helpers call them. */
object RemoteViewsUtils {
    fun setBackgroundResource(remoteViews: RemoteViews, viewId: Int, backgroundResc: Int) =
        remoteViews.setBackgroundResource(viewId, backgroundResc)

    fun setTextSizeSp(remoteViews: RemoteViews, viewId: Int, sp: Int) = remoteViews.setTextSizeSp(viewId, sp)
}
