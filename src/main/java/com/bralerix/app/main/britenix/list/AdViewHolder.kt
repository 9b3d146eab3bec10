package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemBritenixFeedAdBinding

class AdViewHolder(val binding: ItemBritenixFeedAdBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(adItem: AdListItem?) {
        // Reset first because holders are recycled; otherwise a previous ad's container would stay
        // visible for a null item or one without an ad.
        binding.flAdContainer.visibility = View.GONE
        if (adItem == null) {
            return
        }

        // The container is shown only when an ad view exists to fill it.
        adItem.ad?.let {
            binding.flAdContainer.visibility = View.VISIBLE
            it.showIn(binding.flAdContainer)
        }
    }

    companion object {
        fun create(parent: ViewGroup): AdViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemBinding = ItemBritenixFeedAdBinding.inflate(layoutInflater, parent, false)
            return AdViewHolder(itemBinding)
        }
    }
}
