/*
 * Wraps the inflated success item layout for a RecyclerView. It has no bind method, so the row
 * shows only what the layout itself defines.
 */
package com.bralerix.app.ui.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.ItemSubscribeSuccessfulBinding

class SubscribeSuccessViewHolder(
    val binding: ItemSubscribeSuccessfulBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object{
        fun create(
            layoutInflater: LayoutInflater,
            parent:ViewGroup
        ): SubscribeSuccessViewHolder {
            // The layout is inflated with parent for layout params but left unattached, since
            // RecyclerView adds item views itself.
            val binding = ItemSubscribeSuccessfulBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            return SubscribeSuccessViewHolder(binding)
        }
    }
}
