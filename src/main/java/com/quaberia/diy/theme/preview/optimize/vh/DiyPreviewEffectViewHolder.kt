/*
 * Shows one key-press effect in the preview list. bind either shows a bundled block icon with dp_4
 * padding, or loads the effect's thumbnail through Glide with no padding, parsing thumbUrl as a
 * Uri. It then sets the selection and loading overlays from the item.
 */
package com.quaberia.diy.theme.preview.optimize.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.synovik.inputmethod.databinding.ItemDiyPreviewEffectViewHolderBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyPreviewEffectViewHolder(private val binding: ItemDiyPreviewEffectViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyPreviewEffectViewHolder {
            val binding = ItemDiyPreviewEffectViewHolderBinding
                .inflate(inflater, parent, false)
            return DiyPreviewEffectViewHolder(binding)
        }
    }

    fun bind(item: ButtonEffectItem) {
        val context = binding.root.context

        // Type 0 shows the built-in block icon instead of a loaded image
        if (item.type == 0) {
            // The padding is set here and cleared in the other branch, since a recycled holder
            // keeps whatever padding its last bind gave it.
            val padding = context.resources.getDimensionPixelOffset(R.dimen.dp_4)
            binding.ivContent.setPadding(padding, padding, padding, padding)
            // Cancels a thumbnail request left from an earlier bind so it cannot overwrite the
            // block icon.
            Glide.with(context).clear(binding.ivContent)
            binding.ivContent.setImageResource(R.drawable.ic_diy_button_effect_block)
        } else {
            binding.ivContent.setPadding(0, 0, 0, 0)
            // Glide replaces any image from an earlier bind, showing the placeholder colour until
            // the load ends or fails.
            Glide.with(context)
                .load(Uri.parse(item.thumbUrl))
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(binding.ivContent)
        }

        // Overlays follow hasSelect and hasLoading on every bind so recycled state does not leak.
        binding.ivSelected.isVisible = item.hasSelect
        binding.bgSelected.isVisible = item.hasSelect
        binding.bgLoading.isVisible = item.hasLoading
        binding.loadingBar.isVisible = item.hasLoading
    }
}
