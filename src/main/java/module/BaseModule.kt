package module

import android.content.Intent
import android.view.View
import android.view.ViewGroup

/**
 * A panel the keyboard shows over its keys (see [ModuleHost]): created with the intent it was
 * opened with, its view made once, then shown, hidden and destroyed.
 */
abstract class BaseModule {
    /** The view made by [createView], once the host has added it. */
    var moduleView: View? = null
        internal set

    open fun onCreate(intent: Intent?) {}

    /** Asked for again while it shows, with the new request's intent. */
    open fun onNewIntent(intent: Intent?) {}

    /** The module's view; a module that makes none (null) shows nothing and is dropped. */
    abstract fun createView(parent: ViewGroup?): View?

    open fun onShow() {}

    open fun onHide() {}

    open fun onDestroy() {}

    open fun isShowing(): Boolean = moduleView?.visibility == View.VISIBLE

    open fun getLayoutType(): ModuleEnums.LayoutType = ModuleEnums.LayoutType.STANDARD
}
