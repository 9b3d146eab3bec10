/*
 * Concrete row holder for the single-line feed layout. It maps the binding's views onto the base
 * class slots and draws the left tag icon from the item's iconTagList.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.synovik.inputmethod.databinding.ItemBritenixFeedSingleLineBinding
import app.tagicon.setLeftTagIcon

class BritenixItemViewHolder(val binding: ItemBritenixFeedSingleLineBinding) :
    BaseBritenixViewHolder(binding.root) {

    override val rootView: ViewGroup = binding.root

    override val viewTitle: TextView = binding.tvName

    override val viewPreview: TextView = binding.tvPreview

    override val viewDownload: ImageView = binding.imgDownload

    override val viewDelete: ImageView = binding.imgDelete

    override val viewIconTag: ImageView = binding.ivIconTag

    override fun setIconTag(britenixItem: BritenixViewItem?) {
        // The base bind calls this only for a non-null item that has a listener.
        binding.ivIconTag.setLeftTagIcon(britenixItem?.iconTagList)
    }

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches holder views
         * itself.
         */
        fun create(parent: ViewGroup): BritenixItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemBinding = ItemBritenixFeedSingleLineBinding
                .inflate(layoutInflater, parent, false)
            return BritenixItemViewHolder(itemBinding)
        }
    }
}
