package com.bralerix.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.MenuThemeKeyboardItemBinding
import theme.KeyboardItem

/** A theme on the device in the keyboard's theme menu: its list picture, else its background. */
class MenuThemeKeyboardViewHolder(private val binding: MenuThemeKeyboardItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: KeyboardItem) {
        binding.previewIV.setImageDrawable(item.defaultDrawable ?: item.keyboardBackground)
    }
}
