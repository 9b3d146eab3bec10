/*
 * Shows one highlight and holds its own child adapter for the horizontal row of icons, which is
 * set up once in init. bind sets the background, texts, cover, icons and click handlers again on
 * every call, so a reused holder always reports the item it currently shows.
 */
package com.bralerix.app.ui.ins.list.vh

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.list.HighlightChildListAdapter
import com.bralerix.app.ui.ins.list.ItemClickListener
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.synovik.inputmethod.databinding.ItemMixHighlightBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * One highlight of a category list: cover, title, icon count and the row of icons, on a
 * background picked by position. A tap on the row or on an icon reports the highlight.
 */
class HighlightItemViewHolder(
    private val binding: ItemMixHighlightBinding,
    private val listener: ItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The adapter is made once per holder and refilled by each bind through setData.
     */
    private val listAdapter = HighlightChildListAdapter()

    init {
        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            // Fixed size lets the row skip re-measuring itself when the icon data changes.
            it.setHasFixedSize(true)
            val space = it.resources.getDimensionPixelSize(R.dimen.highlight_list_normal_space_size)
            // The three rects differ only in doubling the left or the right margin. With space =
            // 8px they are 16/8, 8/16 and 8/8 on the horizontal sides, with 0 on top and bottom.
            it.addItemDecoration(
                MarginRectItemDecoration(Rect(space * 2, 0, space, 0), Rect(space, 0, space * 2, 0), Rect(space, 0, space, 0))
            )
            it.adapter = listAdapter
        }
    }

    fun bind(item: HighlightItem, @DrawableRes bgRes: Int) {
        // Null content or null configs give an empty list, so the count reads 0 and the row is
        // empty.
        val icons = item.highlightContent?.hlConfigs ?: emptyList()
        binding.flRoot.setBackgroundResource(bgRes)
        binding.tvTitle.text = item.title ?: ""
        binding.tvCount.text = binding.tvCount.context.getString(R.string.highlight_count, icons.size)
        // A null thumbUrl is turned into an empty string before loading.
        Glide.with(binding.ivIcon).load(item.thumbUrl ?: "").into(binding.ivIcon)
        listAdapter.setData(icons)
        // Both handlers are set again on each bind, so a recycled holder reports the current item.
        // If the listener is null, taps are ignored.
        listAdapter.onItemClick = { listener?.onItemClick(item) }
        binding.root.setOnClickListener { listener?.onItemClick(item) }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: ItemClickListener?): HighlightItemViewHolder {
            return HighlightItemViewHolder(ItemMixHighlightBinding.inflate(inflater, parent, false), listener)
        }
    }
}
