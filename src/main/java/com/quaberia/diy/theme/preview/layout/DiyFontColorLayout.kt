/*
 * Horizontal control that picks a font color along a gradient strip. The seek bar runs from 0 to
 * 10000. Progress is divided by 10000 and passed to FontColorPalette.colorAt, and setColorValue
 * goes the other way with fractionOf. attachListener must be called to draw the gradient as the
 * bar's track and to report the starting color. After that, every progress change reports the new
 * color to the OnColorChangedListener.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.annotation.ColorInt
import com.quaberia.diy.theme.preview.DiyListener
import com.quaberia.diy.theme.res.font.FontColorPalette
import com.synovik.inputmethod.databinding.ItemDiyControlViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyFontColorLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet), SeekBar.OnSeekBarChangeListener {

    companion object {
    }

    private val rootView = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
    private val binding: ItemDiyControlViewBinding = ItemDiyControlViewBinding.bind(rootView)
    var diyListener: DiyListener? = null
        set(value) {
            field = value
        }

    private var changeListener: OnColorChangedListener? = null
    @ColorInt
    private var lastColor: Int = 0
    private val colorMapper: FontColorPalette = FontColorPalette()

    private var borderWidth = 0
    private var radius = 0

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        binding.ivAction.setImageResource(R.drawable.ic_diy_preview_color)
        binding.seekBar.max = 10000
        binding.seekBar.setOnSeekBarChangeListener(this)
        borderWidth =
            context.resources.getDimensionPixelSize(R.dimen.theme_creator_seek_bar_border_width)
        radius = context.resources.getDimensionPixelSize(R.dimen.theme_creator_seek_bar_radius)
    }

    private fun notifyChanged() {
        val colorValue = getColorValue()
        lastColor = colorValue
        changeListener?.onColorChanged(colorValue)
    }

    @ColorInt
    private fun getColorValue(): Int {
        // Example: progress 2500 becomes 0.25, so the color is colorAt(0.25).
        val progress = binding.seekBar.progress.toFloat() / 10000
        return colorMapper.colorAt(progress)
    }

    fun attachListener(@ColorInt color: Int, listener: OnColorChangedListener) {
        changeListener = listener
        val drawable = GradientDrawable()
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = radius.toFloat()
        // Positions for the gradient stops can only be passed from Android Q on. On earlier
        // versions the colors are spread evenly along the strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColors(FontColorPalette.gradientColors(), FontColorPalette.gradientPositions())
        } else {
            drawable.colors = FontColorPalette.gradientColors()
        }
        drawable.setStroke(borderWidth, 0x33999999)
        binding.seekBar.progressDrawable = drawable
        // The listener is already set, so a progress change here reports at once. notifyChanged
        // then reports again, even when the bar did not move.
        setColorValue(color)
        notifyChanged()
    }

    fun setColorValue(@ColorInt color: Int) {
        // Truncation drops part of a step, so a fraction of 0.33335 becomes progress 3333.
        val progress = (colorMapper.fractionOf(color) * 10000).toInt()
        binding.seekBar.progress = progress
    }


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        notifyChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        lastColor = getColorValue()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    interface OnColorChangedListener {
        fun onColorChanged(@ColorInt color: Int)
    }

}
