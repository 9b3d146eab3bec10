/*
 * View holder for a spacer item. Both create overloads inflate without attaching to the parent,
 * and the single-argument one takes the inflater from the parent's context and delegates to the
 * other.
 */
package com.bralerix.app.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.SpaceItemBinding

class SpaceViewHolder(val binding: SpaceItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): SpaceViewHolder {
            return SpaceViewHolder(
                SpaceItemBinding.inflate(inflater, parent, false)
            )
        }

        fun create(parent: ViewGroup): SpaceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return create(inflater, parent)
        }
    }

}
