/*
 * Creates a RecyclerView row that holds one title text view and fills it from a BackgroundTitle
 * each time the row is bound.
 */
package com.quaberia.diy.theme.res.bg.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaberia.diy.theme.res.bg.model.BackgroundTitle
import com.synovik.inputmethod.databinding.ItemDiyTitleViewHolderBinding

class BgTitleViewHolder(
    val binding: ItemDiyTitleViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): BgTitleViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return BgTitleViewHolder(
                ItemDiyTitleViewHolderBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }
    }

    fun bind(item: BackgroundTitle?) {
        // A null item passes null through the safe call, so the row shows empty text instead of
        // the previous row's title.
        binding.tvTitle.setText(item?.text)
    }

}
