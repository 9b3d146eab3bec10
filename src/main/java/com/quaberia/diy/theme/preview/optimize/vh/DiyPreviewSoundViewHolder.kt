/*
 * Shows one keyboard sound in the preview list. setPreview picks the image by the sound's type:
 * type 4 takes the current theme's preview drawable, type 5 loads the sound's preview through
 * Glide, and any other type looks up a drawable named by icon. bind then sets the selection
 * overlay from isSelect and the loading overlay from isDownloading on the wrapped Sound.
 */
package com.quaberia.diy.theme.preview.optimize.vh

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.synovik.inputmethod.databinding.ItemDiyPreviewSoundViewHolderBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import theme.ThemeManager

class DiyPreviewSoundViewHolder(private val binding: ItemDiyPreviewSoundViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyPreviewSoundViewHolder {
            val binding = ItemDiyPreviewSoundViewHolderBinding.inflate(inflater, parent, false)
            return DiyPreviewSoundViewHolder(binding)
        }
    }

    /**
     * Lint for getIdentifier, a lookup of a resource by its name, is suppressed here.
     */
    @SuppressLint("DiscouragedApi")
    private fun setPreview(context: Context, item: Sound) {
        // Cleared first for every type, so a type-5 load started by an earlier bind cannot
        // overwrite a drawable set directly below.
        Glide.with(context).clear(binding.ivContent)
        when (item.type) {
            // Shows a drawable taken from the current theme
            4 -> {
                val theme = ThemeManager.getInstance().getCurrentTheme()
                val drawable = theme?.getPreviewDrawable()
                // If there is no current theme or it has no preview drawable, the launcher icon is
                // shown.
                if (drawable == null) {
                    binding.ivContent.setImageResource(R.mipmap.ic_launcher_keyboard)
                } else {
                    binding.ivContent.setImageDrawable(drawable)
                }
            }

            // Loads the sound's preview image
            5 -> {
                Glide.with(context)
                    .load(item.preview)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(binding.ivContent)
            }

            else -> try {
                val end = item.icon
                // getIdentifier returns 0 when no drawable has the given name, so a null icon and
                // an unknown name both end at sound_item_img. For example, an icon that names no
                // drawable yields 0 and so the fallback.
                val resId = if (end == null) {
                    0
                } else {
                    context.resources.getIdentifier(end, "drawable", context.packageName)
                }
                binding.ivContent.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        if (resId == 0) R.drawable.sound_item_img else resId
                    )
                )
            } catch (e: Exception) {
                // Any exception during the lookup or while loading the drawable also falls back to
                // sound_item_img.
                e.printStackTrace()
                binding.ivContent.setImageResource(R.drawable.sound_item_img)
            }
        }
    }

    fun bind(sound: DiySoundItem) {
        val item = sound.sound
        val context = binding.root.context
        setPreview(context, item)
        binding.bgSelected.isVisible = item.isSelect
        binding.ivSelected.isVisible = item.isSelect
        binding.bgLoading.isVisible = item.isDownloading
        binding.loadingBar.isVisible = item.isDownloading
    }
}
