/*
 * Shows a centered dialog with a title, a message and two buttons, set up through the companion's
 * chained setters. The setters write texts and color resources into one shared Bundle and keep the
 * click and show callbacks in companion fields. create() copies that bundle into the new
 * fragment's arguments, and the fragment reads its callbacks from the companion as it is
 * constructed. When the view is made, syncGeneralViewSettings applies the arguments to the views
 * and then empties the shared bundle, so all setters for a dialog must run before its create().
 */
package com.bralerix.app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.util.getScreenWidth
import base.BindingDialogFragment
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.DialogFragmentGeneralBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class GeneralDialogFragment : BindingDialogFragment<DialogFragmentGeneralBinding>() {

    // This dialog's own callbacks, taken from the builder when the dialog is made, so a later
    // builder chain doesn't change them.
    private val positiveClick = Companion.positiveClick
    private val negativeClick = Companion.negativeClick
    private val showListener = Companion.showListener

    /**
     * Copies the arguments onto the views. Every int key uses -1 for unset, so the layout's own
     * color, size or background stays. It returns at once if the fragment has no arguments, as
     * when it is built without create(), and then clear() is not reached.
     */
    private fun syncGeneralViewSettings() {
        val context = requireContext()
        val arguments = arguments ?: return
        // 背景图
        val generalSrcId = arguments.getInt("generalSrcId", -1)
        if (generalSrcId != -1) {
            binding.bgRootView.setBackgroundResource(generalSrcId)
        }

        // 标题相关设置
        val titleText = arguments.getCharSequence("title_text", "")
        // An empty title both blanks and hides the title view, so only the content and buttons
        // show.
        if (titleText.isEmpty()) {
            binding.tvTitle.text = ""
            binding.tvTitle.hide()
        } else {
            binding.tvTitle.show()
            val titleColorId = arguments.getInt("title_color", -1)
            val titleSizeSp = arguments.getInt("title_size", -1)
            with(binding.tvTitle) {
                text = titleText
                if (titleColorId != -1) {
                    setTextColor(ContextCompat.getColor(context, titleColorId))
                }
                if (titleSizeSp != -1) {
                    // TextView.textSize is read in sp, so a stored 16 gives 16sp text.
                    textSize = titleSizeSp.toFloat()
                }
            }
        }

        // 内容相关设置
        val contentColorId = arguments.getInt("contentColor", -1)
        val content = arguments.getCharSequence("content", "")
        val contentSize = arguments.getInt("contentSize", -1)
        with(binding.tvText) {
            // Empty content keeps whatever text the layout gives tvText instead of blanking it.
            if (content.isNotEmpty()) {
                text = content
            }
            if (contentColorId != -1) {
                setTextColor(ContextCompat.getColor(context, contentColorId))
            }
            if (contentSize != -1) {
                textSize = contentSize.toFloat()
            }
        }

        val negative = arguments.getCharSequence("negative", "")
        val negativeBgResId = arguments.getInt("negativeBgResId", -1)
        val negativeColorId = arguments.getInt("negativeColor", -1)
        val negativeSizeSp = arguments.getInt("negativeSize", -1)
        with(binding.tvNegative) {
            // With no negative text the button turns INVISIBLE rather than being removed, so it
            // still takes its room in the layout; its color, size and background are then left
            // alone.
            if (negative.isNullOrEmpty()) {
                visibility = View.INVISIBLE
            } else {
                text = negative
                if (negativeColorId != -1) {
                    setTextColor(ContextCompat.getColor(context, negativeColorId))
                }

                if (negativeSizeSp != -1) {
                    textSize =  negativeSizeSp.toFloat()
                }

                if (negativeBgResId != -1) {
                    setBackgroundResource(negativeBgResId)
                }
            }
        }

        val positive = arguments.getCharSequence("positive", "")
        val positiveBgResId = arguments.getInt("positiveBgResId", -1)
        val positiveColorId = arguments.getInt("positiveColor", -1)
        val positiveSizeSp = arguments.getInt("positiveSize", -1)
        with(binding.tvPositive) {
            // Unlike the negative button, the positive one always stays visible, showing the
            // layout's own label when no text was set.
            if (positive.isNotEmpty()) {
                text = positive
            }

            if (positiveColorId != -1) {
                setTextColor(ContextCompat.getColor(context, positiveColorId))
            }

            if (positiveSizeSp != -1) {
                textSize = positiveSizeSp.toFloat()
            }

            if (positiveBgResId != -1) {
                setBackgroundResource(positiveBgResId)
            }
        }
        // This empties the shared companion bundle, of which create() set a copy as these
        // arguments, so the next builder chain starts blank. The click and show listeners are let
        // go in onDestroy.
        clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it has to be in place before the dialog is built
        // from it.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed for good: the builder lets go of the callbacks, so no later dialog runs them. A
        // dialog made again after a configuration change still takes them.
        if (activity?.isChangingConfigurations != true) {
            Companion.positiveClick = null
            Companion.negativeClick = null
            Companion.dismissListener = null
            Companion.showListener = null
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.apply {
            // The back key cancels the dialog, but a touch outside it does not.
            setCanceledOnTouchOutside(false)
            setCancelable(true)
        }

        val window = dialog?.window
        window?.let {
            val lp = it.attributes
            lp.dimAmount = 0.5f
            // The width leaves the margin dimension on both sides: with a 1080 px screen and a 40
            // px margin, 1080 - 2 * 40 = 1000 px.
            val leftRightMargin =
                resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            lp.width = getScreenWidth() - (leftRightMargin * 2)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            // Assigning the attributes back is what pushes the changed values to the window;
            // editing lp alone does not update it.
            it.attributes = lp
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        syncGeneralViewSettings()
        // A button closes the dialog only when its callback returns true, so a callback can keep
        // the dialog open by returning false; with no callback set, the click does nothing.
        binding.tvNegative.setOnClickListener {
            if (negativeClick?.invoke() == true)
                dismiss()
        }
        binding.tvPositive.setOnClickListener {
            if (positiveClick?.invoke() == true)
                dismiss()
        }

        // The show callback runs once the views are filled in, before onStart shows the dialog
        // window.
        showListener?.invoke()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFragmentGeneralBinding {
        // The no-title feature has to be requested before the window gets any content, so it is
        // done here, before the binding is inflated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return DialogFragmentGeneralBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * These are shared by every instance, so settings made through the companion apply to
         * whichever dialog is created next; each dialog takes the callbacks when it is made.
         */
        private val bundle = Bundle()
        private var cancelable = true
        private var positiveClick: (() -> Boolean)? = null
        private var negativeClick: (() -> Boolean)? = null
        private var dismissListener: (() -> Unit)? = null
        private var showListener: (() -> Unit)? = null
        private var canceledOnTouchOutside = false

        /**
         * Each setter stores into the shared bundle or a companion field and returns Companion, so
         * calls chain, e.g. setTitle(t).setContent(c).setPositiveClick { true }.create().
         */
        fun setTitle(title: CharSequence): Companion = apply {
            bundle.putCharSequence("title_text", title)
        }

        fun setContent(content: CharSequence): Companion = apply {
            bundle.putCharSequence("content", content)
        }

        fun setNegativeText(negativeText: CharSequence): Companion = apply {
            bundle.putCharSequence("negative", negativeText)
        }

        fun setPositiveText(positiveText: CharSequence): Companion = apply {
            bundle.putCharSequence("positive", positiveText)
        }

        fun setShowListener(click: () -> Unit): Companion = apply {
            showListener = click
        }

        fun setDismissListener(click: () -> Unit): Companion = apply {
            dismissListener = click
        }

        fun setPositiveClick(click: () -> Boolean): Companion = apply {
            positiveClick = click
        }

        /**
         * The default callback returns true, so setNegativeClick() with no argument makes the
         * negative button simply close the dialog.
         */
        fun setNegativeClick(click: (() -> Boolean) = { true }): Companion = apply {
            negativeClick = click
        }

        fun setCanceledOnTouchOutside(able: Boolean): Companion = apply {
            canceledOnTouchOutside = able
        }

        /**
         * Only the bundle is emptied; callbacks stay in the companion until a dialog that is
         * closing for good resets them in onDestroy.
         */
        fun clear() {
            bundle.clear()
        }

        fun create(): GeneralDialogFragment {
            // Hands over a copy of the shared bundle, not the bundle itself.
            return GeneralDialogFragment().apply { arguments = Bundle(bundle) }
        }

        fun setContentColor(@ColorRes color: Int) : Companion = apply {
            bundle.putInt("contentColor", color)
        }

        fun setPositiveColor(@ColorRes color: Int) : Companion = apply {
            bundle.putInt("positiveColor", color)
        }

        fun setNegativeColor(@ColorRes color: Int) : Companion = apply {
            bundle.putInt("negativeColor", color)
        }
    }

}
