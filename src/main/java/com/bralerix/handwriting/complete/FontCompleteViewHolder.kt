/*
 * Draws one character cell. Non-empty charText is drawn as font text; otherwise the item's paths
 * are drawn instead.
 */
package com.bralerix.handwriting.complete

import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.synovik.inputmethod.databinding.ItemFontCompleteViewBinding

class FontCompleteViewHolder(private val binding: ItemFontCompleteViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CharacterItem) {
        if (item.charText.isNotEmpty()) {
            binding.fontView.setFontText(item.charText)
        } else {
            binding.fontView.setPathList(item.paths)
        }
    }
}
