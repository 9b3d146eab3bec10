/*
 * Binds one pack into a row. Glide loads the pack's thumbnail, showing the placeholder while it
 * loads and if it fails, and a tap on the row hands the pack to the click callback.
 */
package com.bralerix.app.ui.icon.recommend

import androidx.recyclerview.widget.RecyclerView
import app.util.bindClick
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.IconRecommendListItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * One recommended icon pack, shown by its thumbnail.
 */
class IconRecommendItemViewHolder(
    val binding: IconRecommendListItemBinding,
    val clickListener: (item: ThemePackItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemePackItem) {
        Glide.with(binding.ivPreview)
            .load(item.thumbUrl)
            .placeholder(R.drawable.img_icon_placeholder)
            .error(R.drawable.img_icon_placeholder)
            .into(binding.ivPreview)
        // Set again on every bind, so a recycled row reports the pack it now shows.
        binding.root.bindClick {
            clickListener(item)
        }
    }
}
