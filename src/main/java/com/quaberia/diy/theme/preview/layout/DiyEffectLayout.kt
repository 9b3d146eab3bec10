/*
 * Horizontal control that inflates the shared control view and hides both its icon and its seek
 * bar, leaving no value to adjust. Its seek bar callbacks are empty, and the layout is not
 * registered as the bar's listener. Only diyListener can be set from outside.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import com.quaberia.diy.theme.preview.DiyListener
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.ItemDiyControlViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyEffectLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet), SeekBar.OnSeekBarChangeListener {

    companion object {
    }

    private val rootView = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
    private val binding: ItemDiyControlViewBinding = ItemDiyControlViewBinding.bind(rootView)
    var diyListener: DiyListener? = null
        set(value) {
            field = value
        }


    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        binding.ivAction.hide()
        binding.seekBar.hide()
    }


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
