/*
 * Shows a group of highlight guides as a two-column grid with a button on the right. The grid's
 * layout manager, spacing and adapter are set up once per holder in init. bind only pushes new
 * guides, the layout value and the listener into that same adapter, so recycling never adds a
 * second decoration.
 */
package com.bralerix.mix.list.vh

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.mix.list.adapter.HighlightGuideGroupAdapter
import com.bralerix.mix.list.MixListListener
import com.synovik.inputmethod.databinding.ItemMixHighlightGroupBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import mixitem.HighlightGroup

class MixHighlightGroupViewHolder(
    private val binding: ItemMixHighlightGroupBinding,
    inflater: LayoutInflater,
    private val onMixClickListener: MixListListener?
) : RecyclerView.ViewHolder(binding.root) {

    private val guideAdapter = HighlightGuideGroupAdapter(inflater)

    init {
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(context, 2)
            val space = resources.getDimensionPixelSize(R.dimen.highlight_guide_group_item_space)
            val spaceRect = Rect(space, space, space, space)
            // Passes one rect for all three arguments, giving the same space on every side.
            addItemDecoration(MarginRectItemDecoration(spaceRect, spaceRect, spaceRect))
            adapter = guideAdapter
        }
    }

    fun bind(item: HighlightGroup?, layout: Int) {
        // A null group or null guide list returns early, so the adapter and the button's click
        // handler keep whatever the previous bind gave them.
        val guides = item?.guides ?: return
        guideAdapter.layout = layout
        guideAdapter.highlightGuideListener = onMixClickListener
        guideAdapter.setGuideList(guides)
        binding.ivRight.setOnClickListener {
            onMixClickListener?.switchMainTab(5)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onMixClickListener: MixListListener?
        ): MixHighlightGroupViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemMixHighlightGroupBinding.inflate(inflater, parent, false)
            return MixHighlightGroupViewHolder(binding, inflater, onMixClickListener)
        }
    }
}
