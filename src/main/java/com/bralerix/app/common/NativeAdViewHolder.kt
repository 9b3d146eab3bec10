/*
 * Shows an ad inside a list item's card container, or hides the container when no ad is given.
 */
package com.bralerix.app.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemKeyboardsThemeAdBinding
import ads.cache.ViewAd

class NativeAdViewHolder(private val binding: ItemKeyboardsThemeAdBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object
    fun bind(ad: ViewAd?) {
        // With a null ad nothing is put into the container; it is only hidden.
        ad?.showIn(binding.cardAdContainer)
        binding.cardAdContainer.visibility =
            if (ad == null) View.GONE else View.VISIBLE
    }
}
