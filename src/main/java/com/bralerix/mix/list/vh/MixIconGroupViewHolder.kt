/*
 * A list row that shows a group of theme packs in a carousel banner. The holder makes one
 * IconCarouselAdapter for its whole life and wires it into the banner once, in init. Each bind
 * only sets the row's layout and pack list on that adapter, so a recycled holder keeps reusing the
 * same adapter.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.view.banner.BannerView
import com.bralerix.mix.list.MixListListener
import com.bralerix.mix.list.adapter.IconCarouselAdapter
import com.synovik.inputmethod.databinding.ItemMixIconGroupBinding

import mixitem.IconGroupItem

/**
 * A row of theme packs shown as a carousel of their icon cards; a tap on a card reports the pack
 * with the row's layout.
 */
class MixIconGroupViewHolder(
    binding: ItemMixIconGroupBinding,
    listener: MixListListener?
) : RecyclerView.ViewHolder(binding.root) {

    private val carouselAdapter = IconCarouselAdapter(binding.root.context, listener)

    init {
        @Suppress("UNCHECKED_CAST")
        (binding.bannerView as BannerView<ThemePackItem, IconCarouselAdapter>).setAdapter(carouselAdapter)
    }

    fun bind(item: IconGroupItem, layout: Int) {
        carouselAdapter.layout = layout
        carouselAdapter.setList(item.packs)
    }

    companion object {
        fun create(parent: ViewGroup, listener: MixListListener?): MixIconGroupViewHolder {
            // The row is inflated without being attached to parent, as a RecyclerView needs of its
            // item views.
            val binding = ItemMixIconGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixIconGroupViewHolder(binding, listener)
        }
    }
}
