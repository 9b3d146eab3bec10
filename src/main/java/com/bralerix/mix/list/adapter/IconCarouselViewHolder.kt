/*
 * Shows one carousel card: bind loads the item's image with Glide and wires a tap on it to the
 * listener.
 */
package com.bralerix.mix.list.adapter

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.mix.list.MixListListener
import com.synovik.inputmethod.databinding.ItemIconCarouselBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class IconCarouselViewHolder(
    val binding: ItemIconCarouselBinding,
    val listener: MixListListener?
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ThemePackItem, layout: Int) {
        // Error and placeholder use the same drawable, so a failed load looks like one still
        // loading.
        Glide.with(binding.ivCard)
            .load(item.content?.imageUrl)
            .placeholder(R.drawable.bg_icon_carousel_placeholder)
            .error(R.drawable.bg_icon_carousel_placeholder)
            .into(binding.ivCard)
        // Set again on every bind so a recycled card reports its new item; with no listener a tap
        // does nothing.
        binding.ivCard.setOnClickListener {
            listener?.onItemClicked(item, layout)
        }
    }
}
