/*
 * Shows a native ad slot in the mixed list. bind derives one flag from the item and uses it for
 * both the row margins and the container visibility, so an empty slot collapses completely.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.common.NativeAdItem
import com.synovik.inputmethod.databinding.ItemMixAdBinding

import widget.util.DeviceStatus

class MixAdViewHolder(val binding: ItemMixAdBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: NativeAdItem) {
        // Needs both an ad object and hasShow; if either is missing, the margins drop to 0 and the
        // container is hidden.
        val adShowing = item.ad != null && item.hasShow
        val rootLp = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        val showMargin = if (adShowing) DeviceStatus.dpToPxRounded(5) else 0
        rootLp.topMargin = showMargin
        rootLp.bottomMargin = showMargin
        // Assigning the params back makes the view lay out again with the new margins.
        binding.root.layoutParams = rootLp
        if (adShowing) {
            binding.cardAdContainer.isVisible = true
            item.ad?.showIn(binding.cardAdContainer)
        } else {
            binding.cardAdContainer.isVisible = false
        }
    }

    companion object {
        fun create(parent: ViewGroup): MixAdViewHolder {
            val binding = ItemMixAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixAdViewHolder(binding)
        }
    }
}
