/*
 * Binds a recommended theme's cell of the keyboard's theme menu by loading its thumbnail into the
 * preview image.
 */
package com.bralerix.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.MenuThemeRecommendItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/** A recommended theme in the keyboard's theme menu: its thumbnail from the server. */
class MenuThemeRecommendViewHolder(private val binding: MenuThemeRecommendItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: KeyboardListItem) {
        // Loading into the same view cancels any earlier load for a recycled holder; the picture
        // is cropped to fill the preview.
        Glide.with(binding.previewIV)
            .load(item.thumb)
            .placeholder(R.drawable.background_recommend_placeholder)
            .centerCrop()
            .into(binding.previewIV)
    }
}
