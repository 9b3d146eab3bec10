/*
 * Base class for dialog fragments whose subclasses supply a layout id and fill the inflated view
 * in initView. onCreate picks a window style from dialogGravity, and onCreateView inflates the
 * layout, stores it in mContentView and hands it to initView. Each onStart applies cancelability,
 * registers this fragment as the dialog's show, dismiss and cancel listener, and sets the window's
 * dim, size and gravity. showDialog adds the fragment under getFragmentTag, first removing an
 * added fragment with the same tag, and onDismiss forwards to the registered DismissListener.
 */
package com.bralerix.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

abstract class BaseDialogFragment : AppCompatDialogFragment(), DialogInterface.OnShowListener {
    private val TAG = javaClass.simpleName
    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mContext: Context
    /**
     * Assigned in onCreateView just before initView runs, so subclasses can use it from initView
     * onward.
     */
    protected lateinit var mContentView: View

    open fun isDialogCancelable(): Boolean {
        return true
    }

    open fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, hence onCreate; only BOTTOM uses
        // BottomDialog, while TOP, LEFT, RIGHT and CENTER all share CenterDialog.
        when (dialogGravity) {
            DialogGravity.BOTTOM -> setStyle(
                STYLE_NO_TITLE,
                R.style.BottomDialog
            )
            DialogGravity.CENTER -> setStyle(
                STYLE_NO_TITLE,
                R.style.CenterDialog
            )
            DialogGravity.TOP -> setStyle(
                STYLE_NO_TITLE,
                R.style.CenterDialog
            )
            DialogGravity.LEFT -> setStyle(
                STYLE_NO_TITLE,
                R.style.CenterDialog
            )
            DialogGravity.RIGHT -> setStyle(
                STYLE_NO_TITLE,
                R.style.CenterDialog
            )
        }
    }

    protected open fun getTAG(): String {
        return TAG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window = dialog?.window
        // A window feature must be requested before content is added to the window, so this comes
        // before the inflated view is attached.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // attachToRoot is false because the fragment framework itself places the returned view
        // into the dialog.
        mContentView = layoutInflater.inflate(getLayoutId, container, false)
        initView(mContentView)
        return mContentView
    }

    /**
     * Layout resource inflated in onCreateView; every subclass must provide it.
     */
    abstract val getLayoutId: Int

    abstract fun initView(contentView: View)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDialogDismiss()
        }
    }

    override fun onShow(dialog: DialogInterface) {}
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    open fun getWindowAttributesDimAmount(): Float {
        return 0.2f
    }

    /**
     * A subclass overriding this with a pixel size, e.g. 600, gets lp.width = 600 in onStart; the
     * MATCH_PARENT default becomes WRAP_CONTENT.
     */
    open val dialogWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    open val dialogHeight: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // onStart runs on every start, so these settings are reapplied whenever the fragment
            // comes back to the foreground.
            dialog.setCancelable(isDialogCancelable())
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            // Passing this routes the dialog's callbacks to this class's onDismiss, onShow and
            // onCancel overrides.
            dialog.setOnDismissListener(this)
            dialog.setOnShowListener(this)
            dialog.setOnCancelListener(this)
        }
        val window = dialog?.window
        if (window != null) {
            val lp = window.attributes
            lp.dimAmount = getWindowAttributesDimAmount()
            // MATCH_PARENT stands for "not set": the dialog then wraps its content
            if (dialogWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = dialogWidth
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (dialogHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = dialogHeight
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // BOTTOM falls into the else branch, which also matches BottomDialog chosen in
            // onCreate.
            when (dialogGravity) {
                DialogGravity.CENTER -> lp.gravity = Gravity.CENTER
                DialogGravity.TOP -> lp.gravity = Gravity.TOP
                DialogGravity.LEFT -> lp.gravity = Gravity.LEFT
                DialogGravity.RIGHT -> lp.gravity = Gravity.RIGHT
                else -> lp.gravity = Gravity.BOTTOM
            }
            // Assigning the modified attributes back is what pushes the new dim, size and gravity
            // onto the window.
            window.attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    open fun getFragmentTag(): String {
        return javaClass.simpleName
    }

    /**
     * A null manager does nothing; failures are swallowed, so a dialog that cannot be added simply
     * does not appear.
     */
    open fun showDialog(fm: FragmentManager?) {
        if (fm != null) {
            try {
                var transaction = fm.beginTransaction()
                val fragment = fm.findFragmentByTag(getFragmentTag())
                if (fragment != null && fragment.isAdded) {
                    // The removal is committed on its own and a fresh transaction is started, so
                    // the add below always runs in a separate transaction.
                    transaction.remove(fragment).commit()
                    transaction = fm.beginTransaction()
                }
                transaction.add(this, getFragmentTag())
                // commitAllowingStateLoss lets the add go through even after the host has saved
                // its state.
                transaction.commitAllowingStateLoss()
            } catch (ignored: Exception) {
            }
        }
    }

    open fun dismissDialog() {
        try {
            dismiss()
        } catch (ignored: Exception) {
        }
    }

    open fun hasDialogShowing(): Boolean {
        val dialog = dialog
        // Returns false when the dialog has not been created yet or has been released.
        return dialog?.isShowing ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    enum class DialogGravity {
        TOP, CENTER, BOTTOM, LEFT, RIGHT
    }

    /**
     * Read in both onCreate and onStart, so an override must return the same value each time for
     * style and gravity to match.
     */
    open val dialogGravity: DialogGravity get() = DialogGravity.CENTER

    private var cancelListener: DialogCancelListener? = null
    private var dismissListener: DismissListener? = null
    private var showListener: DialogShowListener? = null

    fun setCancelListener(listener: DialogCancelListener?) {
    }

    fun getCancelListener(): DialogCancelListener? {
        return cancelListener
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    fun getDismissListener(): DismissListener? {
        return dismissListener
    }

    fun setShowListener(listener: DialogShowListener?) {
    }

    fun getShowListener(): DialogShowListener? {
        return showListener
    }
}
