/*
 * Hides a possibly null view group through ViewVisibilityUtils for subscribed users, printing and
 * swallowing any exception.
 */
package app.extension

import android.view.ViewGroup
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.ViewVisibilityUtils

// 广告view隐藏逻辑
fun ViewGroup?.hideAdViews() {
    if (this == null) return
    try {
        if (Subscribe2.isSubscribed()) {
            ViewVisibilityUtils.hide(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
