/*
 * Shows one pack banner as a tappable image in a RecyclerView row; create inflates the layout
 * against the parent without attaching it, because RecyclerView attaches rows itself.
 */
package com.bralerix.app.ui.ins.highlight.banner

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.ins.InsPackBannerItem
import com.synovik.inputmethod.databinding.ItemInsPackBannerBinding

class InsPackBannerViewHolder(
    val binding: ItemInsPackBannerBinding,
    val onPackClick: ((InsPackBannerItem) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bannerItem: InsPackBannerItem) {
        binding.ivBanner.setImageResource(bannerItem.banner)
        // The listener is set again on each bind, so a recycled row reports the item it now shows;
        // with a null callback, taps do nothing.
        binding.ivBanner.setOnClickListener {
            onPackClick?.invoke(bannerItem)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onPackClick: ((InsPackBannerItem) -> Unit)?,
        ): InsPackBannerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemInsPackBannerBinding.inflate(inflater, parent, false)

            return InsPackBannerViewHolder(binding, onPackClick)
        }
    }
}
