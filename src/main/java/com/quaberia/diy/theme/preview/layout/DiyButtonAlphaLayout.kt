/*
 * Horizontal control whose seek bar picks an alpha from 0 to 255 and reports each progress change
 * to an OnAlphaChangedListener. The value is the raw progress, with no scaling. attachListener
 * installs the listener, moves the bar to the given alpha and reports once more, so the listener
 * receives the current value even when the bar did not move.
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

class DiyButtonAlphaLayout(context: Context, attribute: AttributeSet?) :
    LinearLayout(context, attribute), SeekBar.OnSeekBarChangeListener {

    companion object {
    }

    private val rootView = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
    private val binding: ItemDiyControlViewBinding = ItemDiyControlViewBinding.bind(rootView)
    private var changeListener: OnAlphaChangedListener? = null
    private var lastAlpha = 0
    var diyListener: DiyListener? = null
        set(value) {
            field = value
        }


    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        binding.ivAction.setImageResource(R.drawable.ic_diy_preview_transparency)
        binding.seekBar.max = 255
        binding.seekBar.setOnSeekBarChangeListener(this)
        // Starts at 0x30. No listener is attached yet, so this change only updates lastAlpha.
        binding.seekBar.progress = 0x30
    }

    private fun notifyChanged() {
        val currentBlur = getAlphaValue()
        lastAlpha = currentBlur
        changeListener?.onAlphaChanged(currentBlur)
    }

    fun attachListener(alpha: Int, listener: OnAlphaChangedListener) {
        changeListener = listener
        setAlphaValue(alpha)
        notifyChanged()
    }

    /**
     * SeekBar clamps progress to 0..max, so values outside 0..255 land on the nearest end.
     */
    fun setAlphaValue(alpha: Int) {
        val currentBlur = getAlphaValue()
        if (currentBlur != alpha) {
            binding.seekBar.progress = alpha
        }
    }

    private fun getAlphaValue(): Int {
        return binding.seekBar.progress
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        notifyChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    interface OnAlphaChangedListener {
        fun onAlphaChanged(alpha: Int)
    }

}
