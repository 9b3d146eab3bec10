/*
 * Shows one highlight card: a background, title, count and thumbnail above a horizontal strip of
 * child configs. The strip is configured once in init. bind refreshes the data and sends taps on
 * the card, taps on a child and a drag on dragRecyclerView to the same listener call with the item
 * and layout.
 */
package com.bralerix.mix.list.vh

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.list.HighlightChildListAdapter
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.mix.list.MixListListener
import com.bralerix.widget.WrapLinearLayoutManager
import com.synovik.inputmethod.databinding.ItemMixHighlightBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import drawer.FooterDrawer

class MixHighlightViewHolder(
    private val binding: ItemMixHighlightBinding,
    private val listener: MixListListener?
) : RecyclerView.ViewHolder(binding.root) {

    private val listAdapter = HighlightChildListAdapter()

    init {
        binding.recyclerView.let {
            it.layoutManager = WrapLinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            // Tells the strip that its size does not depend on adapter contents, so it can skip
            // remeasuring when the data changes.
            it.setHasFixedSize(true)
            val spaceSize = it.resources.getDimensionPixelSize(R.dimen.highlight_list_space_size)
            val normalSpaceSize = it.resources.getDimensionPixelSize(R.dimen.highlight_list_normal_space_size)
            // Example: with spaceSize 4 and normalSpaceSize 6, firstItemSpace is 8. The first rect
            // is (8,0,6,0), the last is (6,0,8,0) and the normal one is (6,0,6,0), so the outer
            // edges get twice spaceSize.
            val firstItemSpace = spaceSize * 2
            val firstItemSideSpace = Rect(firstItemSpace, 0, normalSpaceSize, 0)
            val lastItemSideSpace = Rect(normalSpaceSize, 0, firstItemSpace, 0)
            val normalSideSpace = Rect(normalSpaceSize, 0, normalSpaceSize, 0)
            val marginItemDecoration = MarginRectItemDecoration(firstItemSideSpace, lastItemSideSpace, normalSideSpace)
            it.addItemDecoration(marginItemDecoration)
            it.adapter = listAdapter
        }
    }

    fun bind(item: HighlightItem, @DrawableRes bgResNormal: Int, layout: Int) {
        // A missing highlightContent or config list becomes an empty list, so the count shows 0
        // and the strip is emptied instead of keeping old children.
        val items = item.highlightContent?.hlConfigs ?: emptyList()
        val resources = binding.flRoot.context.resources
        // The safe cast gives null for any drawable that is not a GradientDrawable, and that
        // clears the background.
        val drawable = ResourcesCompat.getDrawable(resources, bgResNormal, null) as? GradientDrawable
        binding.flRoot.background = drawable
        binding.tvTitle.text = item.title ?: ""
        binding.tvCount.let {
            it.text = it.context.getString(R.string.highlight_count, items.size)
        }
        Glide.with(binding.ivIcon).load(item.thumbUrl ?: "").into(binding.ivIcon)
        listAdapter.setData(items)
        listAdapter.onItemClick = {
            listener?.onItemClicked(item, layout)
        }

        binding.root.setOnClickListener {
            listener?.onItemClicked(item, layout)
        }
        binding.dragRecyclerView.setFooterDrawer(
            FooterDrawer.FooterDrawerBuilder(binding.root.context, 0)
                .build()
        )

        binding.dragRecyclerView.setDragListener {
            listener?.onItemClicked(item, layout)
        }
    }

    companion object {
        fun create(parent: ViewGroup, itemClickListener: MixListListener?): MixHighlightViewHolder {
            val binding = ItemMixHighlightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MixHighlightViewHolder(binding, itemClickListener)
        }
    }
}
