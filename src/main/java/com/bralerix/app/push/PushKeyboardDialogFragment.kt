/*
 * Shows a centered dialog that previews a keyboard theme fetched by key and routes the user to it.
 * The key travels through the arguments into initViews. initObservers starts the fetch through
 * PushViewModel after the observers and buttons are set up. Each result is stored in themeDetail,
 * and its package name in themePackageName, by setKeyboardViewDetails. onGetTheme uses both
 * fields. It opens the tryout screen when the package is already downloaded, otherwise the detail
 * screen, and then it tracks the click and dismisses.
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
import adslot.CreateBottomAdB
import base.BindingDialogFragment
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardDetail
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.DialogPushKeyboardBinding
import app.extension.putSource
import app.extension.startFragmentSafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import store.IntentExtraStore
import theme.ThemeManager
import app.util.getScreenWidth

class PushKeyboardDialogFragment : BindingDialogFragment<DialogPushKeyboardBinding>() {

    /**
     * This fixed value is passed to the launched activities. The source given to newInstance is
     * only stored in the arguments.
     */
    private val source = "push"

    private var key: String = ""
    /**
     * It is assigned only inside the realBinding block in setKeyboardViewDetails and keeps its
     * last value otherwise.
     */
    private var themePackageName: String = ""
    /**
     * onGetTheme needs this to be non-null on the detail-page path, and the click tracking uses
     * its name.
     */
    private var themeDetail: KeyboardDetail? = null

    private val viewModel: PushViewModel by viewModels()

    companion object {

        fun newInstance(source: String, themeKey: String): PushKeyboardDialogFragment {
            val args = bundleOf()
            args.putSource(source)
            args.putString("theme_key", themeKey)
            return PushKeyboardDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * If the theme is not downloaded and themeDetail is null, nothing starts, but the click is
     * still tracked and the dialog still closes.
     */
    private fun onGetTheme() {
        val context = requireActivity()
        // An installed theme opens the tryout screen, otherwise the detail page
        if (ThemeManager.getInstance().isThemeDownloaded(themePackageName)) {
            val intent = TryoutKeyboardActivity.buildIntent(context, themePackageName, source)
            startFragmentSafely(intent)
        } else {
            themeDetail?.let {
                val intent = KeyboardDetailActivity.createIntent(context, source, key)
                intent.putExtra("has_push_route", true)
                // The detail object is put into the store before the activity is started, so it is
                // there by the time the detail screen launches.
                IntentExtraStore.put("theme_detail", it)
                startFragmentSafely(intent)
            }
        }
        // 1 is the keyboard push type
        PushTracker.trackClick(1, key, themeDetail?.name ?: "")
        dismiss()
    }

    /**
     * The loading bar is hidden and the button shown even for a null item, and show tracking fires
     * once for each emission.
     */
    private fun setKeyboardViewDetails(item: KeyboardDetail?) {
        themeDetail = item
        item?.let {
            realBinding?.let { rBind ->
                rBind.tvTitle.text = it.name
                // The placeholder and the error image use the same color, so a failed load looks
                // the same as one still in progress.
                Glide.with(requireActivity())
                    .load(it.previewImg)
                    .placeholder(R.color.bg_common_res_placeholder_color)
                    .error(R.color.bg_common_res_placeholder_color)
                    .into(rBind.ivContent)
                themePackageName = item.pkgName
            }
        }
        realBinding?.loadingBar?.let {
            ViewVisibilityUtils.hide(it)
        }
        realBinding?.llGetNow?.let {
            ViewVisibilityUtils.show(it)
        }
        PushTracker.trackShow(1, key, item?.name ?: "")
    }

    override fun initViews() {
        super.initViews()
        arguments?.let {
            key = it.getString("theme_key", "")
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
            // The back key cancels the dialog, while touches outside it are ignored.
            setCanceledOnTouchOutside(false)
        }

        dialog?.window?.apply {
            val params = attributes
            params.dimAmount = 0.5f
            val margin = resources.getDimensionPixelSize(R.dimen.push_content_margin_space)
            // For example, with a 720 px screen and a 32 px margin the width is 720 - 64 = 656 px,
            // and the height wraps the content.
            params.width = getScreenWidth() - margin * 2
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
        }
    }

    override fun initObservers() {
        super.initObservers()
        CreateBottomAdB.show(
            binding.adContainer,
            requireActivity()
        )
        // The spinner and the button swap visibility, so only one of them is shown at a time.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingBar.visibility = if (it) View.VISIBLE else View.GONE
            binding.llGetNow.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.keyboardDetail.observe(viewLifecycleOwner) {
            setKeyboardViewDetails(it)
        }

        with(binding) {
            ivClose.setOnClickListener {
                dismiss()
            }
            llGetNow.setOnClickListener {
                onGetTheme()
            }
        }
        // The observers above are already attached, so the keyboardDetail result reaches
        // setKeyboardViewDetails.
        viewModel.fetchKeyboardTheme(key)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogPushKeyboardBinding {
        // attachToRoot is false, and the view is returned without being added to container.
        return DialogPushKeyboardBinding.inflate(inflater, container, false)
    }
}
