/*
 * Shows a list of highlight guides, each as a card holding a nested grid of its icons. Each guide
 * holder builds its own child adapter and a four-column grid once, then fills them on every bind.
 * A tap on the card, on the grid or on any icon sends the guide's item, along with layout, to
 * highlightGuideListener. Both layout and the listener are read when a row is bound or clicked, so
 * they can be set after construction.
 */
package com.bralerix.mix.list.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.selectorbar.MarginRectItemDecoration
import com.bralerix.mix.list.MixListListener
import com.synovik.inputmethod.databinding.ItemHighlightGuideBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import mixitem.HighlightGuide2

@SuppressLint("NotifyDataSetChanged")
class HighlightGuideGroupAdapter(
    private val inflater: LayoutInflater,
) : RecyclerView.Adapter<HighlightGuideGroupAdapter.GuideGroupViewHolder>() {
    private val items = mutableListOf<HighlightGuide2>()

    fun setGuideList(list: List<HighlightGuide2>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    var highlightGuideListener: MixListListener? = null
    /**
     * Passed as the from argument of onItemClicked for every guide in this adapter.
     */
    var layout: Int = 0

    override fun onBindViewHolder(holder: GuideGroupViewHolder, position: Int) {
        holder.bind(items[position], layout)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GuideGroupViewHolder {
        val binding = ItemHighlightGuideBinding.inflate(inflater, parent, false)
        return GuideGroupViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class GuideGroupViewHolder(private val binding: ItemHighlightGuideBinding)
        : RecyclerView.ViewHolder(binding.root) {
        /**
         * One child adapter per holder, reused each time the holder is bound to another guide.
         */
        private val listAdapter = HighlightGuideChildAdapter(inflater)

        init {
            with(binding.recyclerView) {
                // The column count matches the child adapter's four-cell cap, so a guide's icons
                // fill at most one row.
                layoutManager = GridLayoutManager(context, GUIDE_CHILD_MAX_COUNT)
                setHasFixedSize(true)
                val spacing = resources.getDimensionPixelSize(R.dimen.highlight_guide_child_item_space)
                val rect = Rect(spacing, spacing, spacing, spacing)
                // The same spacing rect is passed for each argument of the decoration.
                addItemDecoration(MarginRectItemDecoration(rect, rect, rect))
                adapter = listAdapter
            }
        }

        fun bind(guide: HighlightGuide2, layout: Int) {
            // When highlightContent or hlConfigs is null the whole bind is skipped, so a recycled
            // holder keeps the icons, background and click handlers set by the guide it last
            // showed.
            guide.item.highlightContent?.hlConfigs?.let { configs ->
                listAdapter.setList(configs)
                binding.flGroup.setBackgroundResource(guide.background)
                // The listener is read when the tap happens, not when the row is bound.
                listAdapter.onItemClick = {
                    highlightGuideListener?.onItemClicked(guide.item, layout)
                }
                binding.flGroup.setOnClickListener {
                    highlightGuideListener?.onItemClicked(guide.item, layout)
                }
                binding.recyclerView.setOnClickListener {
                    highlightGuideListener?.onItemClicked(guide.item, layout)
                }
            }
        }
    }

    companion object {
        const val GUIDE_CHILD_MAX_COUNT = 4
    }
}
