/*
 * Fragment versions of the lifecycle guard and toast helpers. Toasts use the host activity's
 * application context and are dropped without notice when the fragment has no activity.
 */
package app.util

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

// 安全地执行代码，仅在生命周期状态合适时运行
fun Fragment.runIfAddedAndStarted(black: () -> Unit) {
    // A fragment that is not added is skipped whatever its lifecycle state.
    if (!isAdded || lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return
    }
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        black()
    }
}

// 显示 Toast 消息
fun Fragment.showToast(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    activity?.let {
        Toast.makeText(it.applicationContext, resId, duration).show()
    }
}

// 显示 Toast 消息
fun Fragment.showToast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    activity?.let {
        Toast.makeText(it.applicationContext, text, duration).show()
    }
}
