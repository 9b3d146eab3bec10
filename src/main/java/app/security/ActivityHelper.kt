package app.security

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps the screen that was created last, so that code with no activity at hand (a fragment's
 * helper, say) can close it with a result.
 */
object ActivityHelper {
    private var current: WeakReference<Activity>? = null

    @JvmStatic
    fun attach(activity: Activity) {
        current = WeakReference(activity)
    }

    /** Finishes the screen attached last with RESULT_OK; nothing happens when it is gone. */
    @JvmStatic
    fun finishWithResult() {
        val activity = current?.get() ?: return
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
    }
}
