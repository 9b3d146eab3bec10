/*
 * Holds an inflated highlight item binding for a RecyclerView; the adapter fills its views through
 * the public binding.
 */
package com.bralerix.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.ItemRecommendHighlightBinding

class RecommendHighlightViewHolder(val binding: ItemRecommendHighlightBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): RecommendHighlightViewHolder {
            // Passing false lets parent supply layout params without attaching the view, because
            // RecyclerView adds item views itself.
            val binding = ItemRecommendHighlightBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RecommendHighlightViewHolder(binding)
        }
    }

}
