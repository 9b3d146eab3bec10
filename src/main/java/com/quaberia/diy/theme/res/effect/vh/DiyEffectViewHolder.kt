/*
 * Binds one ButtonEffectItem into the shared button tile layout. Type 0 shows a fixed block
 * drawable. Any other type loads thumbUrl through Glide, with a placeholder colour while loading
 * and the same colour on failure. The selection and loading overlays follow the item's flags.
 */
package com.quaberia.diy.theme.res.effect.vh

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.synovik.inputmethod.databinding.ItemDiyButtonViewHolderBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/** One tile of the effect list: the "no effect" block or the effect's preview, with its overlays. */
class DiyEffectViewHolder(private val binding: ItemDiyButtonViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyEffectViewHolder {
            return DiyEffectViewHolder(ItemDiyButtonViewHolderBinding.inflate(inflater, parent, false))
        }
    }

    fun bind(item: ButtonEffectItem) {
        if (item.type == 0) {
            // Holders are reused, so a thumbnail load started for an earlier effect is cancelled
            // first. Otherwise it could finish later and cover the block drawable.
            Glide.with(binding.root.context).clear(binding.ivContent)
            binding.ivContent.setImageResource(R.drawable.ic_diy_button_effect_block)
        } else {
            Glide.with(binding.root.context)
                .load(item.thumbUrl?.let { Uri.parse(it) })
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(binding.ivContent)
        }
        // Every overlay is set on every bind, both shown and hidden, so a reused holder never
        // keeps the previous item's selection or spinner.
        binding.bgSelected.isVisible = item.hasSelect
        binding.ivSelected.isVisible = item.hasSelect
        binding.bgLoading.isVisible = item.hasLoading
        binding.loadingBar.isVisible = item.hasLoading
    }
}
