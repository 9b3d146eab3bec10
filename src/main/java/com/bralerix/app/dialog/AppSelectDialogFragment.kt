/*
 * Bottom-sheet picker that lists apps from AppSelectViewModel, filters them as the user types, and
 * returns the chosen app's package name to the caller through the fragment result API. The view
 * model's items feed the adapter. The adapter's select event sets the result and closes the sheet.
 * Once the view has been posted, the sheet is stretched to the full screen height.
 */
package com.bralerix.app.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bralerix.app.ad.showEmbeddedAd
import com.bralerix.app.data.model.icon.AppInfo
import com.synovik.inputmethod.databinding.DialogAppSelectBinding
import com.tallatro.util.EventObserver
import app.icon.SetIcon

class AppSelectDialogFragment : BindingBottomSheetDialogFragment<DialogAppSelectBinding>() {
    private val viewModel: AppSelectViewModel by viewModels()

    private val adapter = AppSelectAdapter()

    override fun initViews() {
        binding.appsRV.adapter = adapter
        // Passes adContainer and the hosting activity to showEmbeddedAd.
        SetIcon.showEmbeddedAd(binding.adContainer, requireActivity())
    }

    override fun initObservers() {
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // On a tap, the package name is put under APP_SELECT_PACKAGE and sent under
        // APP_SELECT_RESULT before dismissing. dismissAllowingStateLoss does not throw if the host
        // state is already saved.
        adapter.itemSelectEvent.observe(viewLifecycleOwner, EventObserver<AppInfo> {
            val packageName = it.activityInfo.packageName
            setFragmentResult(
                APP_SELECT_RESULT,
                bundleOf(APP_SELECT_PACKAGE to packageName)
            )
            dismissAllowingStateLoss()
        })

        // The search key only hides the keyboard and consumes the action by returning true,
        // because filtering already runs on every text change below.
        binding.searchET.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    val imm = requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.searchET.windowToken, 0)
                } catch (e: Exception) {

                }
                true
            } else {
                false
            }
        }
        binding.searchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke starts a new search. Clearing the field sends an empty string,
                // which brings back the full list.
                viewModel.search(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.closeIV.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the sheet's parent container is attached first. The isAdded check skips the
        // work if the fragment was removed before the post ran.
        view.post {
            if (!isAdded) return@post
            setupDialog(view)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAppSelectBinding {
        return DialogAppSelectBinding.inflate(inflater, container, false)
    }


    // Stretches the bottom sheet to the full screen height
    private fun setupDialog(view: View) {
        try {
            // The parent is the bottom-sheet container, which is the view BottomSheetBehavior.from
            // expects.
            val parent = view.parent as View
            parent.layoutParams =
                parent.layoutParams.apply { height = FrameLayout.LayoutParams.MATCH_PARENT }
            parent.setBackgroundColor(Color.TRANSPARENT)

            val behavior = BottomSheetBehavior.from(parent)
            // The peek height is set to the whole display height so the sheet opens at full height
            // instead of half-collapsed.
            behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels

        } catch (e: Exception) {
        }
    }

    companion object{
        /**
         * The caller listens for this key and reads the package name under APP_SELECT_PACKAGE.
         */
        const val APP_SELECT_RESULT = "app_select_result"
        const val APP_SELECT_PACKAGE = "app_select_package"
    }
}
