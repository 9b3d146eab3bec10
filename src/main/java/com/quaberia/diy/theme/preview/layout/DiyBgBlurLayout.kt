/*
 * Horizontal control with an icon and a seek bar that sets a blur level and reports it to an
 * OnBlurChangedListener. Progress 0..100 maps to blur as progress / 4 + 1, which gives 1..26.
 * While the user drags, small moves are held back: a report goes out only once the value differs
 * from the last reported one by more than 2. Lifting the finger always reports, with hasStop set
 * to true.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import com.quaberia.diy.theme.preview.DiyListener
import com.synovik.inputmethod.databinding.ItemDiyControlViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlin.math.abs

class DiyBgBlurLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet), SeekBar.OnSeekBarChangeListener {

    companion object {
    }

    private val rootView = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
    private val binding: ItemDiyControlViewBinding = ItemDiyControlViewBinding.bind(rootView)
    /**
     * Last blur reported, or the value when a drag started; it is the baseline for the more-than-2
     * threshold.
     */
    private var lastBlur = 0f
    private var changeListener: OnBlurChangedListener? = null
    var diyListener: DiyListener? = null

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        binding.ivAction.setImageResource(R.drawable.ic_diy_preview_vague)
        binding.seekBar.max = 100
        binding.seekBar.setOnSeekBarChangeListener(this)
    }

    private fun notifyChanged(hasStop: Boolean) {
        val currentBlur = getBlur()
        lastBlur = currentBlur
        changeListener?.onBlurChanged(currentBlur, hasStop)
    }

    /**
     * The listener is set before setBlur, so a progress change that setBlur causes can already
     * report. The explicit call then reports the final value.
     */
    fun attachListener(blur: Float, changedListener: OnBlurChangedListener) {
        changeListener = changedListener
        setBlur(blur)
        notifyChanged(false)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val currentValue = getBlur()
        // More than 2 blur units means more than 8 progress steps.
        if (abs(lastBlur - currentValue) > 2) {
            notifyChanged(false)
        }
    }

    fun setBlur(blur: Float) {
        val currentBlur = getBlur()
        if (currentBlur != blur) {
            // Inverse of getBlur, truncated: blur 5.3 gives progress 17, which reads back as 5.25.
            val max = (blur - 1) * 4
            binding.seekBar.progress = max.toInt()
        }
    }

    private fun getBlur(): Float {
        return binding.seekBar.progress / 4F + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        lastBlur = getBlur()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        notifyChanged(true)
    }

    interface OnBlurChangedListener {
        fun onBlurChanged(blur: Float, hasStop: Boolean)
    }
}
