/*
 * Wraps the inflated header layout in the view holder used for SubscribeAdapter's VIEW_TYPE_HEADER
 * rows.
 */
package com.bralerix.app.ui.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemSubscribeHeaderBinding

class SubscribeHeaderViewHolder(binding: ItemSubscribeHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun createViewHolder(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): SubscribeHeaderViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            val binding = ItemSubscribeHeaderBinding.inflate(layoutInflater, parent, false)
            return SubscribeHeaderViewHolder(binding)
        }
    }
}
