/*
 * Shows one letter cell in a RecyclerView: create inflates the item layout without attaching it to
 * the parent, and bind writes the letter's text into the cell's single text view.
 */
package com.quaberia.diy.talletor.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import com.synovik.inputmethod.databinding.ItemObviTorTextsResBinding

class TalleTorLetterViewHolder(private val binding: ItemObviTorTextsResBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): TalleTorLetterViewHolder {
            val root = ItemObviTorTextsResBinding.inflate(layoutInflater, parent, false)
            return TalleTorLetterViewHolder(root)
        }
    }

    fun bind(item: TalleTorLetter) {
        // The letter's own content is shown only when it has no default and the content is
        // non-empty; in every other case defaultText is shown, even if content has been set.
        val character = if (!item.hasDefault && item.content.isNotEmpty()) {
            item.content
        } else {
            item.defaultText
        }
        binding.tvContent.text = character
    }
}
