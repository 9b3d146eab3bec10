package com.bralerix.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.MenuThemeCustomThemeItemBinding
import customtheme.CustomTheme

/** A theme made in the DIY screens, in the keyboard's theme menu: its saved preview. */
class MenuThemeCustomThemeViewHolder(private val binding: MenuThemeCustomThemeItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CustomTheme) {
        binding.previewIV.setImageDrawable(item.previewDrawable)
    }
}
