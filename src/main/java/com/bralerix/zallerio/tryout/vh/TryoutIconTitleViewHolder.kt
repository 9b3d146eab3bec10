/*
 * Holds a title row inflated from ItemTryoutIconTitleBinding; it has no bind step, so the row
 * shows only what its layout contains.
 */
package com.bralerix.zallerio.tryout.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemTryoutIconTitleBinding

class TryoutIconTitleViewHolder(
    binding: ItemTryoutIconTitleBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TryoutIconTitleViewHolder {
            // The row is inflated without being attached to the parent, because RecyclerView
            // attaches it itself.
            val binding = ItemTryoutIconTitleBinding.inflate(inflater, parent, false)
            return TryoutIconTitleViewHolder(binding)
        }
    }
}
