/*
 * Base fragment for DIY editing pages that tracks whether an editor is open and relays editing
 * events to a single registered ChangedListener. On resume the fragment registers itself with that
 * listener. On pause it closes an open editor, reports completion with the current hasEmpty, and
 * then asks the listener to unregister. Subclasses supply name and hasEmpty.
 */
package com.bralerix.app.main.diy

import android.util.Log
import androidx.viewbinding.ViewBinding
import base.BindingFragment
import config.AppConfig

abstract class DiyEditItemFragment<Binding: ViewBinding>: BindingFragment<Binding>(), EditorListener {

    companion object {
        private const val TAG = "DiyEditItemFragment"
    }

    /** 用于判断编辑器是否打开，若打开，则在 onPause 时关闭 */
    private var hasOpenEditor: Boolean = false

    /**
     * Only one listener is kept: registering again replaces it, and every notify call does nothing
     * while it is null.
     */
    private var onChangedListener: ChangedListener? = null

    abstract val name: String

    abstract override val hasEmpty: Boolean

    protected fun getHasOpenEditor() = hasOpenEditor

    protected fun setHasOpenEditor(hasOpenEditor: Boolean) {
        this.hasOpenEditor = hasOpenEditor
    }

    /** 打开编辑器 */
    override fun onOpenEditor() {
        hasOpenEditor = true
    }

    /** 关闭编辑器 */
    override fun onCloseEditor() {
        hasOpenEditor = false
    }

    fun notifyEmptyAd(hasShow: Boolean) {
        onChangedListener?.onShowOrHideBannerAd(hasShow)
        if (AppConfig.DEV) {
            Log.i(TAG, "notifyShowEmptyAd: onChangedListener = $onChangedListener , hasShow = $hasShow")
        }
    }

    fun notifyCompleteEdit() {
        // Reports hasEmpty as it stands at the moment of the call.
        onChangedListener?.onCompleteEdit(hasEmpty)
        if (AppConfig.DEV) {
            Log.i(TAG, "notifyCompleteEdit: onChangedListener = $onChangedListener")
        }
    }

    fun notifyCloseAppBarLayout() {
        onChangedListener?.onCloseAppBarLayout()
        if (AppConfig.DEV) {
            Log.i(TAG, "notifyShowEmptyAd: onChangedListener = $onChangedListener")
        }
    }

    fun registerChangedListener(listener: ChangedListener) {
        this.onChangedListener = listener
    }

    override fun onPause() {
        super.onPause()
        // Closing before notifying means the flag is already false when the listener hears of
        // completion.
        if (hasOpenEditor) {
            onCloseEditor()
            notifyCompleteEdit()
        }
        onChangedListener?.unRegisterChangedListener()
    }

    override fun onResume() {
        super.onResume()
        onChangedListener?.onRegisterChangedListener(this)
    }
}
