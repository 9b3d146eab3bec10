/*
 * Feeds a RecyclerView with preview items and picks one of two row layouts for each item. It also
 * gives each item's column span for a grid span lookup. setPreviews replaces the whole list and
 * redraws every row. The view type chosen here decides which holder onCreateViewHolder builds.
 */
package com.bralerix.zallerio.preview.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import zallerio.preview.ZalleRioPreviewCallback
import zallerio.preview.ZalleRioPreviewLetter
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

@SuppressLint("NotifyDataSetChanged")
class ZalleRioFeedPreviewListAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only onCreateViewHolder reads this, and each holder keeps a copy. Set it before rows are
     * created, because changing it later does not reach existing rows.
     */
    var onItemClickListener: ZalleRioPreviewCallback? = null

    private val inflater = LayoutInflater.from(context)
    private val items: MutableList<Item> = mutableListOf()

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list show
     * only after another call.
     */
    fun setPreviews(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Layout resource IDs serve as view type keys. A letter with spanCount 2 gets the cool-fonts
     * layout. A spanCount of 1, a non-letter item or an out-of-range position gets the preview
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position)
        if (item is ZalleRioPreviewLetter && item.spanCount > 1)
            return R.layout.item_cool_font_content_feed_coolfonts
        return R.layout.item_cool_font_content_feed_preview
    }

    /**
     * Items that are not letters count as one column.
     */
    fun getSpanCount(position: Int) =
        (items.getOrNull(position) as? ZalleRioPreviewLetter)?.spanCount ?: 1

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items that are not letters are bound as null and show empty text.
        val item = items.getOrNull(position) as? ZalleRioPreviewLetter
        when (holder) {
            is ZalleRioFeedPreviewViewHolder -> {
                holder.bind(item)
            }
            is ZalleRioFeedCoolFontsViewHolder -> {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than the cool-fonts layout falls back to the preview holder.
        return when (viewType) {
            R.layout.item_cool_font_content_feed_coolfonts -> {
                ZalleRioFeedCoolFontsViewHolder.create(inflater, parent, onItemClickListener)
            }

            else -> {
                ZalleRioFeedPreviewViewHolder.create(inflater, parent, onItemClickListener)
            }
        }
    }
}
