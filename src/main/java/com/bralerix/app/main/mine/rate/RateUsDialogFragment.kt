/*
 * Shows a five-star rating dialog with a follow-up suggestion box. The stars' activated state is
 * the only record of the rating: lightStar writes it and getLightStarCount reads it back.
 * Submitting five stars opens the store and closes the dialog, while fewer stars reveal the
 * suggestion box, whose submit reports the count and text. onStart sizes the window, marks the
 * prompt as shown and reports the show. onDismiss forwards to an optional listener set before
 * showing.
 */
package com.bralerix.app.main.mine.rate

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.config.setSp
import app.util.Navigation
import app.util.getScreenWidth
import base.BindingDialogFragment
import com.synovik.inputmethod.databinding.DialogRateUsBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class RateUsDialogFragment : BindingDialogFragment<DialogRateUsBinding>() {

    companion object {
        /**
         * Both show paths use this same tag.
         */
        private const val FRAG_TAG = "rate"
        fun show(activity: FragmentActivity) {
            RateUsDialogFragment().showAllowingStateLoss(activity.supportFragmentManager, FRAG_TAG)
        }

        /**
         * The listener is stored on the instance before showing so that onDismiss can call it
         * later.
         */
        fun showWithDismissListener(activity: FragmentActivity, dismissListener: DialogInterface.OnDismissListener) {
            RateUsDialogFragment().apply {
                setOnDismissListener(dismissListener)
            }.showAllowingStateLoss(activity.supportFragmentManager, FRAG_TAG)
        }
    }

    private var rateDismissListener: DialogInterface.OnDismissListener? = null
    private lateinit var starViews : List<ImageView>

    /**
     * count runs from 0 to 5; for example, 3 activates the stars at indices 0, 1 and 2, selects
     * the middle text and enables submit.
     */
    private fun lightStar(count: Int) {
        starViews.forEachIndexed { index, img ->
            img.isActivated = index < count
        }
        when (count) {
            0 -> {
                binding.tvRateInfo.text = getString(R.string.mine_rate_info1)
            }
            5 -> {
                binding.tvRateInfo.text = getString(R.string.mine_rate_info3)
            }
            else -> {
                binding.tvRateInfo.text = getString(R.string.mine_rate_info2)
            }
        }
        // Submit stays disabled until a star is chosen, so a star click never leads doRateSubmit
        // to read a count of 0.
        binding.btnRateSubmit.isEnabled = count > 0
    }

    /**
     * Counts activated stars, so the result matches the last lightStar call.
     */
    private fun getLightStarCount(): Int {
        var count = 0
        for (img in starViews) {
            img.isActivated.takeIf { it }?.let {
                count++
            }
        }
        return count
    }

    private fun setSuggestionCount() {
        // A null text counts as length 0.
        val count = binding.etSuggestion.text?.length ?: 0
        binding.tvSuggestionCount.text = getString(R.string.mine_rate_suggestion_count, count)
    }

    override fun initViews() {
        super.initViews()
        binding.tvRateInfo.text = getString(R.string.mine_rate_info1, getString(R.string.english_ime_name_short))
        starViews = listOf(
            binding.imgStar1,
            binding.imgStar2,
            binding.imgStar3,
            binding.imgStar4,
            binding.imgStar5,
        )
        starViews.forEachIndexed { index, img ->
            img.setOnClickListener {
                // Adds 1 because the first star means a rating of one.
                lightStar(index + 1)
            }
        }
        binding.btnRateSubmit.setOnClickListener {
            doRateSubmit()
        }
        binding.imgClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Called once before the watcher is attached, so the counter shows the starting length.
        setSuggestionCount()
        binding.etSuggestion.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                setSuggestionCount()
                // Suggestion submit is enabled only while the text is not empty.
                binding.btnSuggestionSubmit.isEnabled = s?.isNotEmpty() == true
            }
        })
        binding.btnSuggestionSubmit.setOnClickListener {
            val comment = binding.etSuggestion.text?.toString()
            // The star count is read at submit time, so it reflects any change made after the
            // first submit.
            RatePopupManager.trackCommentSubmit(getLightStarCount(), comment)
            dismissAllowingStateLoss()
        }
    }

    private fun doRateSubmit() {
        val starCount = getLightStarCount()
        // Only exactly five stars goes to the market; any lower count reveals the suggestion box
        // instead.
        if (starCount == 5) {
            Navigation.openMarket(activity, activity?.packageName)
            dismissAllowingStateLoss()
        } else {
            binding.rlSuggestionContainer.isVisible = true
        }
        // Reported in both branches, including after the dialog has been dismissed.
        RatePopupManager.trackStarClick(starCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRateUsBinding {
        // dialog may still be null here, so the request is skipped when it is.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogRateUsBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onStart() {
        super.onStart()
        // Taps outside do not close the dialog, but back still cancels it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(true)
        val window = dialog?.window
        if (window != null) {
            val attributes = window.attributes
            attributes.dimAmount = 0.5f
            val margin = resources.getDimensionPixelSize(R.dimen.general_dialog_margin_space_size)
            // Width is the screen width minus the margin on both sides; for example, 1080 − 2×32 =
            // 1016 px.
            attributes.width = getScreenWidth() - margin * 2
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            window.attributes = attributes
        }

        // This sets the key that RatePopupManager checks. onStart can run each time the dialog
        // becomes visible again, so the show event can be reported more than once.
        activity.setSp("rate_sp_key_shown", true)
        RatePopupManager.trackPopupShown()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The base dismissal runs first; RateUsActivity uses this callback to finish itself.
        rateDismissListener?.onDismiss(dialog)
    }

    private fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        rateDismissListener = listener
    }
}
