package com.quaberia.diy.zallerio.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BindingBottomSheetDialogFragment
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.gone
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogDiyZalleRioUnlockBinding

/**
 * Bottom sheet that unlocks a new DIY cool font by a rewarded ad. The host screen runs the ad
 * (through [DiyZalleRioUnlockSharedViewModel]); once a reward is earned the sheet offers to try the
 * font.
 */
class DiyZalleRioUnlockDialogFragment : BindingBottomSheetDialogFragment<DialogDiyZalleRioUnlockBinding>() {

    private val viewModel by activityViewModels<DiyZalleRioUnlockSharedViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDiyZalleRioUnlockBinding {
        return DialogDiyZalleRioUnlockBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        binding.btnUnlockAd.setOnClickListener {
            viewModel.startUnlock()
        }
        binding.btnApply.setOnClickListener {
            viewModel.applyResource()
            dismissAllowingStateLoss()
        }
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.adLoading.observe(viewLifecycleOwner) { loading ->
            if (loading) binding.pbAdLoading.show() else binding.pbAdLoading.gone()
            binding.btnUnlockAd.isEnabled = !loading
        }
        viewModel.unlockResult.observe(viewLifecycleOwner) { unlocked ->
            if (unlocked) {
                binding.btnUnlockAd.gone()
                binding.btnApply.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from a purchase made elsewhere: a subscriber's font unlocks as if rewarded.
        if (Subscribe2.isSubscribed() && viewModel.unlockResult.value != true) {
            viewModel.updateSubscribeChangedEvent()
        }
    }

    override fun onDestroyView() {
        viewModel.closeWaitUnlock()
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = DiyZalleRioUnlockDialogFragment()
    }
}
