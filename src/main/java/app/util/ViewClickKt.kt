package app.util

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that drops clicks coming less than debounceTime ms after the last one it
 * passed on.
 */
fun View.bindClick(debounceTime: Long = 500L, listener: (View) -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last == null || now - last >= debounceTime) {
            lastClickTime = now
            listener(view)
        }
    }
}
