/*
 * Shows an optional cached native ad inside a feed row. bind asks the ad to render itself into the
 * card container and collapses the container when there is no ad.
 */
package com.bralerix.app.ui.ins.hashtag.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemHashTagFeedAdBinding
import ads.cache.ViewAd

class HashTagNativeAdViewHolder(private val binding: ItemHashTagFeedAdBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(ad: ViewAd?) {
        ad?.showIn(binding.cardAdContainer)
        binding.cardAdContainer.visibility = if (ad != null) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): HashTagNativeAdViewHolder {
            return HashTagNativeAdViewHolder(ItemHashTagFeedAdBinding.inflate(inflater, parent, false))
        }

        /**
         * Convenience factory that takes the inflater from the parent's context.
         */
        fun createFromParent(parent: ViewGroup): HashTagNativeAdViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            return create(inflater, parent)
        }
    }
}
