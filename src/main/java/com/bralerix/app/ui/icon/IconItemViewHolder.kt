/*
 * Binds a theme pack item into one list row: its title, a preview image loaded by Glide with a
 * placeholder shown while loading and on error, and a click bound on the content view that passes
 * the item to the supplied callback. The companion inflates the row binding without attaching it
 * to the parent, so RecyclerView does the attaching.
 */
package com.bralerix.app.ui.icon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.bindClick
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemIconViewBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class IconItemViewHolder(val binding: ItemIconViewBinding, val clickListener: (ThemePackItem) -> Unit)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemePackItem) {
        val context = binding.root.context
        binding.tvTitle.setText(item.title)

        Glide.with(context)
            .load(item.content?.imageUrl)
            .placeholder(R.drawable.img_icon_placeholder)
            .error(R.drawable.img_icon_placeholder)
            .into(binding.ivPreview)

        binding.content.bindClick {
            clickListener(item)
        }
    }

    companion object {
        /**
         * IconChildListAdapter also uses this as the cap on how many icons it reports.
         */
        const val MAX_COUNT = 8

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: (item: ThemePackItem) -> Unit
        ): IconItemViewHolder {
            val binding = ItemIconViewBinding.inflate(inflater, parent, false)
            return IconItemViewHolder(
                binding,
                clickListener,
            )
        }
    }
}
