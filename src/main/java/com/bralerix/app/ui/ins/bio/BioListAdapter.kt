/*
 * Shows a mixed list in which InsStoryBannerItem rows use StoryBannerViewHolder and every other
 * Item uses BioItemViewHolder. setData replaces the whole content. Binding happens only when the
 * holder type and item type match.
 */
package com.bralerix.app.ui.ins.bio

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryBannerItem
import com.bralerix.app.ui.ins.story.banner.StoryBannerViewHolder

class BioListAdapter(context: Context, val onItemClick: ((Int, BioListItem) -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()

    /**
     * Because getOrNull is used, an out-of-range position falls into the bio view type instead of
     * throwing.
     */
    override fun getItemViewType(position: Int) = when (items.getOrNull(position)) {
        is InsStoryBannerItem -> VIEW_TYPE_STORY_BANNER
        else -> VIEW_TYPE_BIO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == VIEW_TYPE_STORY_BANNER) {
        StoryBannerViewHolder.create(parent)
    } else {
        BioItemViewHolder.create(inflater, parent, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)
        when {
            // An Item that is neither a banner nor a BioListItem gets a BioItemViewHolder but is
            // never bound.
            holder is BioItemViewHolder && item is BioListItem -> holder.bind(item, position)
            holder is StoryBannerViewHolder && item is InsStoryBannerItem -> holder.bind(item)
        }
    }

    override fun getItemCount(): Int = items.count()


    /**
     * The adapter removes everything and then inserts the new list, with no diffing. For example,
     * 3 old items and 5 new ones give a removal of 3 at 0 and then an insertion of 5 at 0, so
     * every row is rebound with a current position.
     */
    fun setData(list: List<Item>) {
        val oldSize = items.size
        items.clear()
        // The removal is announced with the old size before the new items are added, so the count
        // RecyclerView sees at each notification matches the list.
        notifyItemRangeRemoved(0, oldSize)
        items.addAll(list)
        notifyItemRangeInserted(0, itemCount)
    }

    companion object {
        private const val VIEW_TYPE_BIO = 1
        private const val VIEW_TYPE_STORY_BANNER = 2
    }

}
