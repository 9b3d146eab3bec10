/*
 * Shows a centered dialog that loads one theme pack by key, displays its title and image, and
 * opens that pack's preview when the get button is tapped. The create function stores the key in
 * the arguments, and initViews copies it into key. initObservers then wires the view model's
 * LiveData and calls fetchThemePack with that key, so key must already be read by then. The
 * loading flag switches between the progress bar and the get button. The delivered item is kept in
 * themePackItem for onGetTheme, and show and click events are reported through PushTracker with
 * push type 2.
 */
package com.bralerix.app.push

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import base.BindingDialogFragment
import adslot.CreateBottomAdC
import app.extension.putSource
import app.extension.startFragmentSafely
import app.util.getScreenHeight
import app.util.getScreenWidth
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.theme.ThemePackPreviewActivity
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogPushThemePackBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class PushThemePackDialogFragment : BindingDialogFragment<DialogPushThemePackBinding>() {

    companion object {
        fun create(source: String, themeKey: String): PushThemePackDialogFragment {
            return PushThemePackDialogFragment().apply {
                arguments = bundleOf().apply {
                    putSource(source)
                    putString("theme_pack_key", themeKey)
                }
            }
        }
    }

    private val viewModel by viewModels<PushViewModel>()
    /**
     * The preview activity is always given this fixed value as its source.
     */
    private val source = "push"
    /**
     * Stays empty if the arguments lack the key, and an empty key is still fetched and tracked.
     */
    private var key = ""
    /**
     * Holds the last value delivered by themePack and may be null; onGetTheme opens the preview
     * only when it is non-null.
     */
    private var themePackItem: ThemePackItem? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogPushThemePackBinding {
        return DialogPushThemePackBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            key = it.getString("theme_pack_key", "")
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The bottom ad is requested every time the observers are set up.
        CreateBottomAdC.show(binding.adContainer, requireActivity())
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingBar.isVisible = it
            binding.llGetNow.isVisible = !it
        }
        viewModel.themePack.observe(viewLifecycleOwner) {
            setThemePackViewDetail(it)
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.llGetNow.setOnClickListener {
            onGetTheme()
        }

        viewModel.fetchThemePack(key)
    }

    /**
     * For null data, the title and image keep their previous content, but the loading bar is still
     * hidden, the get button shown, and a show event is tracked with an empty title.
     */
    private fun setThemePackViewDetail(data: ThemePackItem?) {
        themePackItem = data
        val activity = requireActivity()
        data?.let { itemData ->
            realBinding?.apply {
                tvTitle.text = itemData.title
                // Loads the content image with thumbUrl as a quick thumbnail, showing the
                // placeholder color while loading and if loading fails.
                Glide.with(requireActivity())
                    .load(itemData.content?.imageUrl)
                    .thumbnail(Glide.with(activity).load(itemData.thumbUrl))
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .error(R.color.bg_common_res_placeholder_color)
                    .into(ivContent)
            }
        }
        realBinding?.loadingBar?.hide()
        realBinding?.llGetNow?.show()
        // 2 is the theme pack push type
        PushTracker.trackShow(2, key, data?.title ?: "")
    }

    /**
     * The click is tracked and the dialog dismissed even when no item has loaded, so the tap then
     * only closes the dialog.
     */
    private fun onGetTheme() {
        val activity = requireActivity()
        themePackItem?.let { itemData ->
            val intent = ThemePackPreviewActivity.createIntent(activity, source, itemData)
            // Tells the preview activity that it was opened from a push.
            intent.putExtra("has_push_route", true)
            startFragmentSafely(intent)
        }
        PushTracker.trackClick(2, key, themePackItem?.title ?: "")
        dismiss()
    }

    /**
     * The back key cancels the dialog but touches outside do not. The window is inset by the
     * margin dimension, for example with spacing 20 px on a 1080 by 2340 screen it becomes 1040
     * wide and 2200 tall.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.5f
            val spacing = resources.getDimensionPixelSize(R.dimen.push_content_margin_space)
            layoutParams.width = getScreenWidth() - (2 * spacing)
            layoutParams.height = getScreenHeight(requireActivity()) - 7 * spacing
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the style in onCreate, before the dialog is built, so the title bar is removed and
        // the centered style is used.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CenterDialog)
    }
}
