/*
 * Holds one inflated card view and shows a SubscribeCard by putting its drawable into ivCard. No
 * other field of the card is bound.
 */
package com.bralerix.app.ui.subscribe

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.subscribe.SubscribeCard
import com.synovik.inputmethod.databinding.ItemSubscribeShowBinding

class SubscribeShowViewHolder(
    val binding: ItemSubscribeShowBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(card: SubscribeCard) {
        binding.ivCard.setImageDrawable(card.drawable)
    }
}
