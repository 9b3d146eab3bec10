package floatview

import android.view.View
import android.view.ViewGroup

/**
 * A view that floats over the keyboard's panels (see [module.ModuleHost]); one that makes no view
 * shows nothing.
 */
abstract class FloatView {
    abstract fun createView(parent: ViewGroup): View?

    abstract fun isShowing(): Boolean
}
