/*
 * Shows a native ad inside a theme pack list as a RecyclerView row. The companion factories
 * inflate the row binding without attaching it to the parent. bind places the ad into the card
 * container, or hides the container when there is no ad.
 */
package com.bralerix.app.main.theme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.cache.ViewAd
import com.synovik.inputmethod.databinding.ItemThemePackAdBinding

class ThemePackNativeAdViewHolder(private val binding: ItemThemePackAdBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ThemePackNativeAdViewHolder {
            // Passing false for attachToParent leaves the RecyclerView to add the row itself.
            return ThemePackNativeAdViewHolder(
                ItemThemePackAdBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }

        fun createFrom(parent: ViewGroup): ThemePackNativeAdViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return create(inflater, parent)
        }
    }

    fun bind(nativeAd: ViewAd?) {
        if (nativeAd != null) {
            nativeAd.showIn(binding.cardAdContainer)
        }
        // GONE rather than INVISIBLE, so a null ad takes up no space in the list.
        binding.cardAdContainer.visibility = if (nativeAd != null) View.VISIBLE else View.GONE
    }
}
