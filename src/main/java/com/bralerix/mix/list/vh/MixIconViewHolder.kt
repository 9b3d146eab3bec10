/*
 * Shows an icon pack tile: bind sets the title and loads the item's image URL with Glide into the
 * preview, and create inflates the tile for a parent.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemMixIconBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class MixIconViewHolder constructor(val binding: ItemMixIconBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ThemePackItem) {
        val context = binding.root.context
        binding.tvTitle.text = item.title
        // Error and placeholder are the same drawable, so a null image URL or a failed load leaves
        // the placeholder icon in place.
        Glide.with(context)
            .load(item.content?.imageUrl)
            .error(R.drawable.img_icon_placeholder)
            .placeholder(R.drawable.img_icon_placeholder)
            .into(binding.ivPreview)
    }

    companion object {
        fun create(parent: ViewGroup): MixIconViewHolder {
            val binding = ItemMixIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixIconViewHolder(binding)
        }
    }
}
