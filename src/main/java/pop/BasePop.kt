package pop

import android.content.Context
import android.view.View

/**
 * A pop the keyboard shows over its keys (see [module.ModuleHost]): its view is made in the
 * keyboard's context, and [onDismiss] follows when it closes.
 */
abstract class BasePop {
    abstract fun createView(context: Context): View

    open fun onDismiss() {}
}
