/*
 * Holds one ad row: create inflates the ad layout without attaching it to the parent, and bind
 * asks the item's ad to show itself inside the row's ad container.
 */
package com.bralerix.handwriting.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.ContentAdItem
import com.synovik.inputmethod.databinding.ItemFontEditorAdBinding

class EditAdViewHolder(val binding: ItemFontEditorAdBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): EditAdViewHolder {
            val binding = ItemFontEditorAdBinding.inflate(
                inflater, parent, false
            )
            return EditAdViewHolder(binding)
        }
    }

    fun bind(item: ContentAdItem?) {
        // A null item or ad skips the call.
        item?.ad?.showIn(binding.adContainer)
    }
}
