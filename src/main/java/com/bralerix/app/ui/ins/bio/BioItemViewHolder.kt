/*
 * Binds one BioListItem into a card by using its itemColor as a drawable resource for the
 * background and its content text as the label. Clicks are reported to the callback passed in
 * through create.
 */
package com.bralerix.app.ui.ins.bio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.bindClick
import com.synovik.inputmethod.databinding.ItemBioViewBinding

class BioItemViewHolder(
    private val binding: ItemBioViewBinding, private var onItemClick: ((Int, BioListItem) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: BioListItem, position: Int) {
        binding.flRoot.background = ResourcesCompat.getDrawable(
            binding.flRoot.context.resources, item.itemColor, null
        )
        binding.tvContent.text = item.content.content
        // The position is captured at bind time, so the value reported on click is the one from
        // the most recent bind.
        binding.root.bindClick {
            onItemClick?.invoke(position, item)
        }
    }


    companion object {

        fun create(
            inflater: LayoutInflater, parent: ViewGroup, onItemClick: ((Int, BioListItem) -> Unit)?
        ): BioItemViewHolder {
            return BioItemViewHolder(ItemBioViewBinding.inflate(inflater, parent, false), onItemClick)
        }
    }
}
