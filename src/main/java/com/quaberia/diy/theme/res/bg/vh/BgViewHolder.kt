/*
 * Renders one background choice as a RecyclerView row. The row has a Glide-loaded thumbnail, a
 * selected overlay and a loading overlay, and each overlay is shown or hidden from a flag on the
 * item. create inflates the row, and bind refreshes all of these views whenever a non-null item is
 * bound.
 */
package com.quaberia.diy.theme.res.bg.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.synovik.inputmethod.databinding.ItemDiyImageViewHolderBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class BgViewHolder(
    val binding: ItemDiyImageViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): BgViewHolder {
            return BgViewHolder(
                ItemDiyImageViewHolderBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }
    }

    fun bind(item: DiyBackgroundItem?) {
        // A null item returns before any view is touched, so the row keeps the image and overlays
        // it showed last.
        if (item == null) {
            return
        }
        // Calling into on the same ImageView replaces any earlier Glide request, so a reused row
        // does not end up showing the old thumbnail. The same color is shown while the image loads
        // and when the load fails.
        Glide.with(binding.root.context).load(item.thumbUrl)
            .placeholder(R.color.diy_item_res_place_holder).error(R.color.diy_item_res_place_holder)
            .into(binding.ivContent)
        // The two selection views follow hasSelect, and the two loading views follow hasLoading.
        // The flags are applied independently, so both overlays can show at once.
        binding.bgSelected.isVisible = item.hasSelect
        binding.ivSelected.isVisible = item.hasSelect
        binding.bgLoading.isVisible = item.hasLoading
        binding.loadingBar.isVisible = item.hasLoading
    }

}
