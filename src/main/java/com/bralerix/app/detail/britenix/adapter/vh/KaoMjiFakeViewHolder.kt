/*
 * Wraps an inflated fake-bottom row that binds no data and takes no listener; its create helper
 * inflates without attaching the row to the parent.
 */
package com.bralerix.app.detail.britenix.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemBritenixFakeBottomBinding

class KaoMjiFakeViewHolder(binding: ItemBritenixFakeBottomBinding) : RecyclerView.ViewHolder(binding.root)  {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup) = KaoMjiFakeViewHolder(
            ItemBritenixFakeBottomBinding.inflate(inflater, parent, false))
    }

}
