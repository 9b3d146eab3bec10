/*
 * Shows a theme pack preview: bind loads the item's thumbUrl into previewIV through Glide, and
 * create inflates the binding without attaching it, leaving the RecyclerView to add the row.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemMixThemePackBinding

class MixThemePackViewHolder(
    private val binding: ItemMixThemePackBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemePackItem) {
        // Loads thumbUrl, not content.imageUrl as the icon holders do.
        Glide.with(binding.previewIV).load(item.thumbUrl).into(binding.previewIV)
    }

    companion object {
        fun create(parent: ViewGroup): MixThemePackViewHolder {
            val binding =
                ItemMixThemePackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixThemePackViewHolder(binding)
        }
    }
}
