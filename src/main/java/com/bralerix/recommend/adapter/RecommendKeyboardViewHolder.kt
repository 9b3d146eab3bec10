/*
 * Holds an inflated keyboard item binding for a RecyclerView, built by create and filled by the
 * adapter through the public binding.
 */
package com.bralerix.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.synovik.inputmethod.databinding.ItemRecommendKeyboardBinding

class RecommendKeyboardViewHolder(val binding: ItemRecommendKeyboardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): RecommendKeyboardViewHolder {
            // Attaching is left to RecyclerView, so parent only supplies layout params here.
            val binding = ItemRecommendKeyboardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RecommendKeyboardViewHolder(binding)
        }
    }
}
