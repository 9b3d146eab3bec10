/*
 * Feeds theme pack items into a banner carousel: onCreateHolder inflates a card and gives its
 * holder the shared listener, and onBindHolder hands each item plus the adapter's current layout
 * value to that holder.
 */
package com.bralerix.mix.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.bralerix.mix.list.MixListListener
import com.synovik.inputmethod.databinding.ItemIconCarouselBinding

class IconCarouselAdapter constructor(
    val context: Context,
    val listener: MixListListener?
) : BannerAdapter<ThemePackItem, IconCarouselViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Read on every bind, so a change only reaches cards bound afterwards; it stays 0 until set.
     */
    var layout: Int = 0
    override fun onBindHolder(
        holder: IconCarouselViewHolder,
        data: ThemePackItem,
        position: Int,
        size: Int
    ) {
        holder.bind(data, layout)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): IconCarouselViewHolder {
        val binding = ItemIconCarouselBinding.inflate(inflater, parent, false)
        return IconCarouselViewHolder(binding, listener)
    }
}
