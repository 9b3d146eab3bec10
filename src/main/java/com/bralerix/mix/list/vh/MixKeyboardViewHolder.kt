/*
 * Shows a keyboard theme thumbnail: bind loads the item's thumb with Glide, scoped to the row's
 * itemView, and create inflates the binding for a parent.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.synovik.inputmethod.databinding.ItemMixKeyboardBinding

class MixKeyboardViewHolder constructor(val binding: ItemMixKeyboardBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(keyboard: KeyboardListItem) {
        // Unlike the icon tiles, this load sets no placeholder or error drawable.
        Glide.with(itemView)
            .load(keyboard.thumb)
            .into(binding.imgThemeItem)
    }

    companion object {
        fun create(parent: ViewGroup): MixKeyboardViewHolder {
            val binding = ItemMixKeyboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixKeyboardViewHolder(binding)
        }
    }
}
