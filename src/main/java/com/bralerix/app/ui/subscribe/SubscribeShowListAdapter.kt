/*
 * Supplies subscription card images to a banner view. onCreateHolder inflates an item layout with
 * the inflater created once from the context, and onBindHolder passes each SubscribeCard to
 * SubscribeShowViewHolder.bind. The position and size arguments are not used.
 */
package com.bralerix.app.ui.subscribe

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bralerix.app.data.model.subscribe.SubscribeCard
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.synovik.inputmethod.databinding.ItemSubscribeShowBinding

class SubscribeShowListAdapter(
    val context: Context
) : BannerAdapter<SubscribeCard, SubscribeShowViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindHolder(
        holder: SubscribeShowViewHolder,
        data: SubscribeCard,
        position: Int,
        size: Int
    ) {
        holder.bind(data)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): SubscribeShowViewHolder {
        // The view is inflated against parent for its layout params but not attached, because the
        // recycler attaches item views itself.
        val binding = ItemSubscribeShowBinding.inflate(inflater, parent, false)
        return SubscribeShowViewHolder(binding)
    }
}
