package com.bralerix.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.MenuThemeCustomizeItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/** The entry of the keyboard's theme menu that opens the DIY theme screen. */
class MenuThemeCustomizeViewHolder(private val binding: MenuThemeCustomizeItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.previewIV.setImageResource(R.drawable.ic_menu_theme_customize)
        binding.tvName.setText(R.string.menu_theme_customize)
    }
}
