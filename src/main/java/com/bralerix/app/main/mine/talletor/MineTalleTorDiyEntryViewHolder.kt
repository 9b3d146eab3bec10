/*
 * Inflates and binds the tile that starts a new text art. Both the whole tile and its action
 * button call onItemAddCustomizeClick. With a null listener, taps do nothing.
 */
package com.bralerix.app.main.mine.talletor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemMineTalleTorCustomEntryBinding

/**
 * The tile that starts a new text art, first in the user's own group.
 */
class MineTalleTorDiyEntryViewHolder(private val viewBinding: ItemMineTalleTorCustomEntryBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun create(parent: ViewGroup): MineTalleTorDiyEntryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MineTalleTorDiyEntryViewHolder(
                ItemMineTalleTorCustomEntryBinding.inflate(inflater, parent, false)
            )
        }
    }

    fun bind(onItemListener: MineTalleTorListAdapter.OnItemClickListener?) {
        // Both views get the handler, so a tap on the button and a tap elsewhere on the tile act
        // the same.
        viewBinding.root.setOnClickListener { onItemListener?.onItemAddCustomizeClick() }
        viewBinding.tvAction.setOnClickListener { onItemListener?.onItemAddCustomizeClick() }
    }
}
