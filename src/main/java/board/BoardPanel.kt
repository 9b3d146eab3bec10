package board

import android.view.View
import android.view.ViewGroup

/**
 * A board whose content is one view: made by [createView] in the keyboard's view, then
 * [onViewCreated] once it is [contentView], and [onHide] when the board closes.
 */
abstract class BoardPanel : BoardModule() {
    /** The view made by [createView], once the host holds it. */
    var contentView: View? = null
        internal set

    abstract fun isPanelShowing(): Boolean

    abstract fun createView(parent: ViewGroup): View

    open fun onViewCreated() {}

    open fun onHide() {}
}
