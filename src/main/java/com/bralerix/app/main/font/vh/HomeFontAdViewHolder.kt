package com.bralerix.app.main.font.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.ContentAdItem
import com.synovik.inputmethod.databinding.ItemHomeFontAdBinding

/**
 * The native ad row of a font list; the container shows only while the item holds an ad.
 */
class HomeFontAdViewHolder(private val binding: ItemHomeFontAdBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ContentAdItem?) {
        val ad = item?.ad
        binding.flAdContainer.visibility = if (ad == null) View.GONE else View.VISIBLE
        ad?.showIn(binding.flAdContainer)
    }

    companion object {
        fun create(binding: ItemHomeFontAdBinding): HomeFontAdViewHolder = HomeFontAdViewHolder(binding)
    }
}
