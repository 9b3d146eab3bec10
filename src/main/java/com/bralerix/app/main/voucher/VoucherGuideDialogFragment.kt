/*
 * Shows a guide dialog for the voucher feature with the stored energy_amount count and reports
 * popup show, enter and exit events. The close button only reports exit and dismisses. The main
 * button reports enter, opens VoucherActivity with the source "popup" and then dismisses.
 * Dismissal uses dismissAllowingStateLoss, so it still goes through after the host has saved its
 * state.
 */
package com.bralerix.app.main.voucher

import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.bindClick
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.DialogVoucherGuideBinding
import widget.util.PreferenceHelper

class VoucherGuideDialogFragment : BindingDialogFragment<DialogVoucherGuideBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogVoucherGuideBinding {
        return DialogVoucherGuideBinding.inflate(
            layoutInflater, container,
            false
        )
    }

    override fun initViews() {
        binding.ivClose.bindClick(300) {
            CouponTracker.trackPopupExit()
            dismissAllowingStateLoss()
        }
        binding.ivBtn.bindClick(300) {
            CouponTracker.trackPopupEnter()
            val context = requireContext()
            startActivity(VoucherActivity.newIntent(context, "popup"))
            dismissAllowingStateLoss()
        }
        // Shows 0 when no energy_amount preference has been stored yet.
        binding.tvVoucher.text = PreferenceHelper.getInt("energy_amount", 0).toString()

        // Reported only after both click handlers are set, once for each initViews call.
        CouponTracker.trackPopupShow()
    }

    companion object {
        fun newInstance(): VoucherGuideDialogFragment {
            return VoucherGuideDialogFragment()
        }
    }
}
