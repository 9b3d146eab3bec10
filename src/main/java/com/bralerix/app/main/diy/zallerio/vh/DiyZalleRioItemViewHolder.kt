/*
 * Binds a ZalleRioItem into the shared downloaded-font row layout: the add area is hidden, the
 * content area is shown, and row, edit and delete clicks reach the listener with the item or its
 * font key. create inflates the layout without attaching it, for the RecyclerView to add.
 */
package com.bralerix.app.main.diy.zallerio.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.diy.zallerio.ZalleRioItem
import com.bralerix.app.main.font.handwriting.FontItemStateListener
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding

/**
 * One cool font the user made: its name, with edit outside edit mode and delete in it.
 */
class DiyZalleRioItemViewHolder(
    private val binding: ItemDownloadFontListBinding,
    private val listener: FontItemStateListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ZalleRioItem?) {
        // A null item leaves the holder as it was, including the listeners from its last bind.
        item ?: return
        binding.flAdd.visibility = View.GONE
        binding.llContent.visibility = View.VISIBLE
        binding.tvFontName.text = item.resource.name
        // Delete and edit swap on isEditMode, so a row shows one of them at a time; rows must be
        // bound again after the mode changes.
        binding.imgDelete.visibility = if (item.isEditMode) View.VISIBLE else View.GONE
        binding.imgEdit.visibility = if (item.isEditMode) View.GONE else View.VISIBLE
        binding.imgEdit.setOnClickListener { listener?.onFontEditClick(item.key) }
        binding.imgDelete.setOnClickListener { listener?.onFontDeleteClick(item.key) }
        binding.root.setOnClickListener { listener?.onItemClick(item) }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: FontItemStateListener?): DiyZalleRioItemViewHolder {
            val binding = ItemDownloadFontListBinding.inflate(inflater, parent, false)
            return DiyZalleRioItemViewHolder(binding, listener)
        }
    }
}
