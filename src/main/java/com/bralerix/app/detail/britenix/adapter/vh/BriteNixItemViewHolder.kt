/*
 * Binds one britenix item's text into a row and reports taps to the listener given at creation.
 */
package com.bralerix.app.detail.britenix.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.britenix.BriteNixItemStateListener
import com.bralerix.app.main.britenix.detail.BriteNixItem
import com.synovik.inputmethod.databinding.ItemBritenixContentBinding

class BriteNixItemViewHolder(
    private val binding: ItemBritenixContentBinding,
    private val itemStateListener: BriteNixItemStateListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(kaoMjiItem: BriteNixItem?, position: Int) {
        // A null item, or an item whose content is null, shows an empty string rather than
        // failing.
        val content = kaoMjiItem?.content?.content ?: ""
        binding.tvContent.text = content
        binding.root.setOnClickListener {
            // The tap passes the text and position captured at this bind, not values read at tap
            // time.
            itemStateListener?.onContentClick(content, position)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, onListener: BriteNixItemStateListener?): BriteNixItemViewHolder {
            val binding = ItemBritenixContentBinding.inflate(inflater, parent, false)
            return BriteNixItemViewHolder(binding, onListener)
        }
    }
}
