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
    // The size is given in pixels from spToPx, which scales by screen width, not the font scale.
    this.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_PX, sp.spToPx())
}
