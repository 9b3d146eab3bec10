/*
 * RecyclerView holder for one theme pack row: create inflates the row without attaching it to the
 * parent, and bind loads the item's thumbnail URL into the preview image with Glide.
 */
package com.bralerix.app.main.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ThemeListItemBinding

class ThemePackItemViewHolder(private val binding: ThemeListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): ThemePackItemViewHolder {
            val binding = ThemeListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ThemePackItemViewHolder(binding)
        }
    }

    fun bind(item: ThemePackItem) {
        // Loading into the same ImageView replaces any earlier Glide request on it, so a recycled
        // row does not show a previous item's thumbnail.
        Glide.with(binding.previewIV)
            .load(item.thumbUrl)
            .into(binding.previewIV)
    }


}
