package com.bralerix.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.MenuThemeFindmoreItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/** The last entry of the keyboard's recommended themes, opening the full list. */
class MenuThemeFindMoreViewHolder(private val binding: MenuThemeFindmoreItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.previewIV.setImageResource(R.drawable.ic_menu_theme_find_more)
        binding.tvName.setText(R.string.menu_theme_find_more)
    }
}
