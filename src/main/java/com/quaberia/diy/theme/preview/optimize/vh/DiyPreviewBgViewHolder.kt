/*
 * Shows one background choice in the preview list: the thumbnail is loaded by Glide into
 * ivContent, with a placeholder colour while loading and on error. Two overlay pairs show
 * selection and loading from the item's flags. Holders are made through Factory.create and filled
 * by bind each time they are reused.
 */
package com.quaberia.diy.theme.preview.optimize.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.synovik.inputmethod.databinding.ItemDiyPreviewImageViewHolderBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyPreviewBgViewHolder(val binding: ItemDiyPreviewImageViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): DiyPreviewBgViewHolder {
            val binding = ItemDiyPreviewImageViewHolderBinding
                .inflate(layoutInflater, parent, false)
            return DiyPreviewBgViewHolder(binding)
        }
    }

    fun bind(item: DiyBackgroundItem?) {
        // A null item leaves the image and all overlays as they were from the previous bind.
        item?.let {
            Glide.with(binding.root.context)
                .load(it.thumbUrl)
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .into(binding.ivContent)
            binding.bgSelected.isVisible = it.hasSelect
            binding.ivSelected.isVisible = it.hasSelect
            binding.bgLoading.isVisible = it.hasLoading
            binding.loadingBar.isVisible = it.hasLoading
        }
    }
}
