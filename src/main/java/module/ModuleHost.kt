package module

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import board.BoardPanel
import floatview.FloatView
import pop.BasePop
import popup.PopupType

/**
 * Shows the keyboard's panels in [container] (the keyboard's input view), one module per
 * [PopupType], made from the type's module class when first shown. Board panels, float views and
 * pops are shown as modules too.
 */
class ModuleHost(private val container: ViewGroup) {
    private val modules = LinkedHashMap<PopupType, BaseModule>()

    /** Shows the module of [type]; one already shown comes to the front and is handed [intent] instead. */
    fun show(type: PopupType, intent: Intent?) {
        modules[type]?.let {
            it.moduleView?.bringToFront()
            it.onNewIntent(intent)
            return
        }
        val className = type.moduleClass ?: return
        val module = asModule(Class.forName(className).getDeclaredConstructor().newInstance())
        modules[type] = module
        module.onCreate(intent)
        val view = module.createView(container)
        if (view == null) {
            modules.remove(type)
            module.onDestroy()
            return
        }
        module.moduleView = view
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        view.visibility = View.VISIBLE
        module.onShow()
    }

    fun close(type: PopupType) {
        val module = modules.remove(type) ?: return
        module.onHide()
        module.moduleView?.let { container.removeView(it) }
        module.onDestroy()
    }

    fun closeAll() {
        modules.keys.toList().forEach { close(it) }
    }

    fun isShowing(type: PopupType): Boolean = modules[type]?.isShowing() == true

    private fun asModule(made: Any): BaseModule = when (made) {
        is BoardPanel -> PanelModule(made)
        is FloatView -> FloatModule(made)
        is BasePop -> PopModule(made)
        else -> made as BaseModule
    }

    /** A board panel: its view becomes its content view before [BoardPanel.onViewCreated]. */
    private inner class PanelModule(private val panel: BoardPanel) : BaseModule() {
        override fun createView(parent: ViewGroup?): View {
            val view = panel.createView(container)
            panel.contentView = view
            panel.onViewCreated()
            return view
        }

        override fun onHide() = panel.onHide()

        override fun isShowing(): Boolean = panel.isPanelShowing()
    }

    private inner class FloatModule(private val floatView: FloatView) : BaseModule() {
        override fun createView(parent: ViewGroup?): View? = floatView.createView(container)

        override fun isShowing(): Boolean = floatView.isShowing()
    }

    /** A pop: made in the keyboard's context, dismissed when it closes. */
    private inner class PopModule(private val pop: BasePop) : BaseModule() {
        override fun createView(parent: ViewGroup?): View = pop.createView(container.context)

        override fun onDestroy() = pop.onDismiss()
    }
}
