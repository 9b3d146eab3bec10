/*
 * Shows a centered dialog that previews one font resource looked up by a key and offers to open
 * it. newInstance puts the source and key into the arguments, and initViews reads the key back.
 * initObservers then shows a bottom ad, binds the loading and result observers to the shared
 * PushViewModel, wires the buttons and starts the fetch. Each fetched resource is stored in
 * fontItem and rendered by setFontViewDetail. The get-now button reads fontItem to launch the
 * content screen, records a click and closes the dialog.
 */
package com.bralerix.app.push

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import adslot.CreateBottomAdA
import base.BindingDialogFragment
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.modularization.ZalleRio
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.DialogPushFontBinding
import app.extension.putSource
import app.extension.startFragmentSafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.util.getScreenWidth

class PushFontDialogFragment : BindingDialogFragment<DialogPushFontBinding>() {

    private val viewModel: PushViewModel by viewModels()

    /**
     * Stays null until the view model emits a resource, and becomes null again if it emits null.
     */
    private var fontItem: ZalleRioResouce? = null

    /**
     * Holds the font key; it keeps its empty default when the arguments carry no "font_key".
     */
    private var key: String = ""

    companion object {

        fun newInstance(source: String, fontKey: String): PushFontDialogFragment {
            val args = bundleOf()
            args.putSource(source)
            // This key name must match the one read in initViews, or the fetch runs with the empty
            // default.
            args.putString("font_key", fontKey)
            return PushFontDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * With no fontItem, no activity starts, but the click is still tracked with an empty preview
     * and the dialog still closes.
     */
    private fun onGetFont() {
        val context = requireActivity()
        fontItem?.let {
            val intent =
                ZalleRioContentActivity.buildIntentWithOptions(
                    context,
                    it,
                    "push"
                )
            intent.putExtra("has_push_route", true)
            startFragmentSafely(intent)
        }
        // 3 is the font push type
        PushTracker.trackClick(3, key, fontItem?.preview ?: "")
        dismiss()
    }

    /**
     * Runs on every emission, so show tracking fires once per result, including a null result.
     */
    private fun setFontViewDetail(fontResource: ZalleRioResouce?) {
        fontItem = fontResource
        val context = requireActivity()
        val str = context.getString(R.string.cool_font_sample_content)
        fontResource?.let {
            val sampleContent: CharSequence? =
                ZalleRio.getInstance().getZalleRioString(it.preview, it)
            realBinding?.let { rBind ->
                rBind.tvTitle.text = sampleContent
                rBind.tvZalleRioTitle.text = sampleContent
                rBind.tvZalleRioContent.text = ZalleRio.getInstance().getZalleRioString(str, it)
            }
        }
        // Runs even when fontResource is null, so the get-now button becomes visible and a tap
        // then only tracks and dismisses.
        realBinding?.loadingBar?.let {
            ViewVisibilityUtils.hide(it)
        }
        realBinding?.llGetNow?.let {
            ViewVisibilityUtils.show(it)
        }
        PushTracker.trackShow(3, key, fontItem?.preview ?: "")
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            key = it.getString("font_key", "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(true)
            // The back key closes the dialog, but a tap outside it does not.
            setCanceledOnTouchOutside(false)
        }

        dialog?.window?.apply {
            val params = attributes
            params.dimAmount = 0.5f
            val margin = resources.getDimensionPixelSize(R.dimen.push_content_margin_space)
            // For example, a 1080 px screen with a 48 px margin gives a 1080 - 96 = 984 px wide
            // dialog.
            params.width = getScreenWidth() - margin * 2
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    override fun initObservers() {
        super.initObservers()
        CreateBottomAdA.show(
            binding.adContainer,
            requireActivity()
        )
        // true shows the spinner and hides the button, and false does the reverse.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingBar.visibility = if (it) View.VISIBLE else View.GONE
            binding.llGetNow.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.zalleRio.observe(viewLifecycleOwner) {
            setFontViewDetail(it)
        }

        with(binding) {
            ivClose.setOnClickListener {
                dismiss()
            }
            llGetNow.setOnClickListener {
                onGetFont()
            }
        }
        // The fetch runs after the observers are attached, and its result arrives through
        // zalleRio.
        viewModel.fetchZalleRio(key)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogPushFontBinding {
        // attachToRoot is false, so the inflated view is returned unattached to container.
        return DialogPushFontBinding.inflate(inflater, container, false)
    }
}
