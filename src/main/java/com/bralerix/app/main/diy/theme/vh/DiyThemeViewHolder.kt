/*
 * Shows one theme in a RecyclerView row. The image is loaded with Glide, and the delete icon shows
 * only while the item is editing. Taps on the row go to onItemEdit and taps on the icon go to
 * onItemDelete. create inflates the row, which bind then fills for each position.
 */
package com.bralerix.app.main.diy.theme.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.main.diy.theme.ThemeItem
import com.bralerix.app.main.diy.theme.ThemeItemListener
import com.synovik.inputmethod.databinding.ItemDiyThemeBinding

class DiyThemeViewHolder(
    private val binding: ItemDiyThemeBinding,
    private val onItemClick: ThemeItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThemeItem?) {
        // A null item leaves the row exactly as the previous bind left it, with the old image,
        // delete icon state and click listeners.
        item ?: return
        Glide.with(binding.imgThemeItem)
            .load(item.drawable)
            .into(binding.imgThemeItem)
        binding.imgDelete.isVisible = item.isEditing
        binding.root.setOnClickListener {
            onItemClick?.onItemEdit(item)
        }
        binding.imgDelete.setOnClickListener { onItemClick?.onItemDelete(item) }
    }


    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClick: ThemeItemListener?
        ): DiyThemeViewHolder {

            // attachToParent is false because RecyclerView adds the row view to the parent itself.
            val itemBinding = ItemDiyThemeBinding.inflate(inflater, parent, false)
            return DiyThemeViewHolder(itemBinding, onItemClick)
        }
    }


}
