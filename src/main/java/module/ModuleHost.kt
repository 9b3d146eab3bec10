package module

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import popup.PopupType

/**
 * Shows the keyboard's panels in [container] (the keyboard's input view), one module per
 * [PopupType], made from the type's module class when first shown.
 */
class ModuleHost(private val container: ViewGroup) {
    private val modules = LinkedHashMap<PopupType, BaseModule>()

    fun show(type: PopupType, intent: Intent?) {
        if (modules.containsKey(type)) return
        val className = type.moduleClass ?: return
        val module = Class.forName(className).getDeclaredConstructor().newInstance() as BaseModule
        modules[type] = module
        module.onCreate(intent)
        val view = module.createView(container)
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
}
