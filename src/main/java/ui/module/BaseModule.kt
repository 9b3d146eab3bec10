package ui.module

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import module.BaseModule as KeyboardModule

/**
 * A keyboard panel (see [module.ModuleHost]) that is handed the intent it was opened with when it
 * shows, after its view is made by [onCreateView].
 */
abstract class BaseModule : KeyboardModule() {
    private var intent: Intent? = null

    override fun onCreate(intent: Intent?) {
        this.intent = intent
    }

    abstract fun onCreateView(parent: ViewGroup): View

    final override fun createView(parent: ViewGroup?): View = onCreateView(parent!!)

    open fun onShow(intent: Intent?) {}

    final override fun onShow() {
        onShow(intent)
    }

    open fun isVisible(): Boolean = moduleView?.visibility == View.VISIBLE

    final override fun isShowing(): Boolean = isVisible()
}
