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

/**
 * Sets a debounced click listener whose view bounces (shrinks and springs back) when clicked.
 */
fun View.setBonceClickListener(listener: (View) -> Unit) {
    bindClick { view ->
        view.animate().scaleX(BOUNCE_SCALE).scaleY(BOUNCE_SCALE).setDuration(BOUNCE_DURATION)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(BOUNCE_DURATION).start() }
            .start()
        listener(view)
    }
}

private const val BOUNCE_SCALE = 0.9f
private const val BOUNCE_DURATION = 80L
