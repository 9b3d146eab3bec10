/*
 * Exit confirmation dialog with two buttons. The positive button only dismisses it, while the
 * negative button dismisses it and then, when the host is a PartnerWebPageActivity, calls onClose
 * followed by finish. One optional dismiss listener, set through create, is notified after each
 * dismissal until the view is destroyed.
 */
package com.bralerix.appluck

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.DialogAppluckExitBinding

/**
 * app luck dialog
 */
class AppLuckDialogFragment : BindingDialogFragment<DialogAppluckExitBinding>() {

    /**
     * Holds at most one listener; addListener replaces any earlier one.
     */
    private var mListener: DialogInterface.OnDismissListener? = null

    fun addListener(listener: DialogInterface.OnDismissListener?) {
        this.mListener = listener
    }

    override fun initViews() {
        super.initViews()
        binding.tvPositive.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvNegative.setOnClickListener {
            dismissAllowingStateLoss()
            val activity = requireActivity()
            // Other host activities stay open; only the dialog closes.
            if (activity is PartnerWebPageActivity) {
                activity.onClose()
                activity.finish()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the listener here means a dismissal arriving after the view is gone notifies
        // nobody.
        mListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling, with the same dialog instance.
        mListener?.onDismiss(dialog)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAppluckExitBinding {
        return DialogAppluckExitBinding.inflate(layoutInflater, container, false)
    }

    companion object {
        /**
         * The listener may be null, in which case dismissals are not reported.
         */
        fun create(listener: DialogInterface.OnDismissListener?): AppLuckDialogFragment {
            val fragment = AppLuckDialogFragment()
            fragment.addListener(listener)
            return fragment
        }
    }
}
