/*
 * Shows a horizontal row with a sound icon and a seek bar from 0 to 100 that reads and writes the
 * keypress volume in KeyboardPreferences. The preferences are looked up from ServiceLocator on
 * each use, so nothing is saved when the service is absent. The init block sets the bar from the
 * stored volume before the layout, registered as the bar's own listener, sees user drags. Each
 * drag then writes the volume back as a fraction from 0.0 to 1.0.
 */
package com.quaberia.diy.theme.preview.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import com.quaberia.diy.theme.preview.DiyListener
import com.synovik.inputmethod.databinding.ItemDiyControlViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import service.ServiceId
import service.ServiceLocator
import app.keyboard.prefs.KeyboardPreferences
import util.FloatUtils

class DiySoundLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {

    private val rootView: View
    private val binding: ItemDiyControlViewBinding
    private var progress = 0
    var diyListener: DiyListener? = null

    companion object {
    }

    init {
        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // rootView is this layout and the binding is built from it.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_diy_control_view, this)
        binding = ItemDiyControlViewBinding.bind(rootView)
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        binding.ivAction.setImageResource(R.drawable.ic_diy_preview_sound)

        binding.seekBar.max = 100
        binding.seekBar.setOnSeekBarChangeListener(this)
        val keyboardPrefs = ServiceLocator.get(ServiceId.SERVICE_SETTING) as KeyboardPreferences?
        val volume = keyboardPrefs?.getKeypressVolume() ?: -1.0f
        // -1 means no volume stored yet, fall back to half volume
        progress = ((if (FloatUtils.isEqual(volume, -1.0f)) 0.5f else volume) * 100).toInt()
        binding.seekBar.progress = progress
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Changes made in code, such as the progress set in init, are ignored, so only user drags
        // are saved.
        if (!fromUser) return
        // Dividing by max gives the fraction, for example progress 73 of 100 stores 0.73.
        val volume = progress * 1f / binding.seekBar.max
        val keyboardPrefs = ServiceLocator.get(ServiceId.SERVICE_SETTING) as KeyboardPreferences?
        keyboardPrefs?.setKeypressVolume(volume)
        this.progress = (volume * 100).toInt()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
