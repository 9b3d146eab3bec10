/*
 * Binds a ForyouThumb to a cell: Glide loads its URL into the cover, and the title goes under it.
 * The click handler comes from the caller, and create inflates the cell without attaching it.
 */
package com.bralerix.ui.store.foryou.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.ui.store.foryou.model.ForyouThumb
import com.synovik.inputmethod.databinding.ItemForyouThumbBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * A thumbnail cell: the picture, with the name beneath; a tap hands the cell's view to [bind]'s
 * click.
 */
class ForyouThumbHolder(val binding: ItemForyouThumbBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(thumb: ForyouThumb, position: Int, onClick: (View) -> Unit) {
        // The default background colour shows while loading and stays on failure.
        Glide.with(itemView.context)
            .load(thumb.thumbUrl())
            .placeholder(R.color.item_default_background)
            .error(R.color.item_default_background)
            .into(binding.cover)
        // A null title becomes empty text, so a recycled cell doesn't keep an older title.
        binding.action.text = thumb.thumbTitle().orEmpty()
        // Replaces the listener of the cell's previous use.
        itemView.setOnClickListener(onClick)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            ForyouThumbHolder(ItemForyouThumbBinding.inflate(inflater, parent, false))
    }
}
