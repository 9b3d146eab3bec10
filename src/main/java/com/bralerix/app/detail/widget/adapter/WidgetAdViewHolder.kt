/*
 * Holds one feed ad slot in the widget list; the adapter builds it through create and hands bind
 * the slot's ad, which may be null.
 */
package com.bralerix.app.detail.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ads.cache.ViewAd

import com.synovik.inputmethod.databinding.ItemWidgetFeedAdBinding

class WidgetAdViewHolder(
    private val binding: ItemWidgetFeedAdBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(ad: ViewAd?) {
        ad?.showIn(binding.adContainer)
        // A null ad hides the container so an empty slot takes no space.
        binding.adContainer.isVisible = ad != null
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): WidgetAdViewHolder {
            val binding = ItemWidgetFeedAdBinding.inflate(inflater, parent, false)
            return WidgetAdViewHolder(binding)
        }
    }
}
