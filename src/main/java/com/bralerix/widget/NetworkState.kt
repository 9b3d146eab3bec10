package com.bralerix.widget

import android.view.View

/** Greys the view out and turns it off while there is no network, and back on with it. */
fun View.setNetworkEnabled(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.4f
}
