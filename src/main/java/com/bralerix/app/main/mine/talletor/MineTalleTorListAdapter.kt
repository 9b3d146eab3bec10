/*
 * Drives a two-level expandable list of groups, each a numeric id with its own list of child
 * items, through an expandable item manager that wraps this adapter. Callers attach it with
 * attachRecyclerView, supply data with updateTalleTorList and call release when finished. View
 * types follow position: the first child of the first group is an entry row, that group's other
 * children are custom items, and every child of later groups is an online item. Clicks from every
 * child holder are routed to the one shared onItemClickListener.
 */
package com.bralerix.app.main.mine.talletor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardGroupViewHolder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

@SuppressLint("NotifyDataSetChanged")
class MineTalleTorListAdapter(savedInstanceState: Bundle?) :
    AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {

    companion object {
        const val GROUP_CUSTOM = 1L
        const val GROUP_DOWNLOADED = 2L

        const val VIEW_TYPE_CUSTOM_ENTRY = 1
        const val VIEW_TYPE_CUSTOM_ITEM = 2
        const val VIEW_TYPE_ONLINE_ITEM = 3

        /**
         * Any id other than GROUP_CUSTOM, including unknown ids, yields "Downloaded".
         */
        fun groupTitle(groupId: Long): String {
            return when (groupId) {
                GROUP_CUSTOM -> "Custom"
                else -> "Downloaded"
            }

        }
    }

    interface OnItemClickListener {
        fun onItemViewClick(item: Item)
        fun onItemDeleteClick(item: Item)
        fun onItemCopyClick(item: Item)
        fun onItemAddCustomizeClick()
    }

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Each pair is a group id plus that group's children in display order; updateTalleTorList
     * fully rebuilds it.
     */
    private val talleTorGroups = mutableListOf<Pair<Long, MutableList<Item>>>()

    init {
        // Kotlin runs initializers in declaration order, so stable ids are switched on before the
        // wrapped adapter is created in the field below.
        setHasStableIds(true)
    }

    private val recyclerViewExpandableItemManager =
        RecyclerViewExpandableItemManager(savedInstanceState)

    /**
     * The wrapper turns flat list positions into group and child positions and forwards calls to
     * this adapter.
     */
    private val wrapperAdapter: RecyclerView.Adapter<*> =
        recyclerViewExpandableItemManager.createWrappedAdapter(this)

    fun attachRecyclerView(recyclerView: RecyclerView) {
        // The RecyclerView gets the wrapper, not this adapter, so expansion state is handled by
        // the manager.
        recyclerView.adapter = wrapperAdapter
        recyclerViewExpandableItemManager.attachRecyclerView(recyclerView)
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        return R.layout.item_download_keyboard_group
    }

    override fun getGroupCount(): Int {
        return talleTorGroups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return talleTorGroups[groupPosition].first
    }

    override fun getChildCount(groupPosition: Int): Int {
        return talleTorGroups[groupPosition].second.size
    }

    // Child ids are packed under their group's id so they stay unique across groups.
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Example: group id 2, child 5 gives 2 * 1024 + 5 = 2053. Ids stay unique only while each
        // group has fewer than 1024 children.
        return getGroupId(groupPosition) * 1024 + childPosition
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        // The type depends on group position, not group id. Example: group 0, child 0 gets the
        // entry type; group 0, child 3 gets a custom item; group 1, child 0 gets an online item.
        return when (groupPosition) {
            0 -> if (childPosition == 0) VIEW_TYPE_CUSTOM_ENTRY else VIEW_TYPE_CUSTOM_ITEM
            else -> VIEW_TYPE_ONLINE_ITEM
        }
    }

    fun getExpandablePosition(position: Int): Long {
        // Returns the manager's packed group and child form for a flat adapter position.
        return recyclerViewExpandableItemManager.getExpandablePosition(position)
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Only group headers built as KeyboardGroupViewHolder can toggle expansion; taps on any
        // other holder are refused.
        return holder is KeyboardGroupViewHolder
    }

    override fun onBindChildViewHolder(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        // Out-of-range group or child positions return without binding anything.
        val item = talleTorGroups.getOrNull(groupPosition)
            ?.second?.getOrNull(childPosition) ?: return

        when (holder) {
            is MineTalleTorDiyItemViewHolder -> {
                // Items that are not TalleTorFeedItem are skipped and keep the recycled content.
                if (item is TalleTorFeedItem) holder.bind(item, onItemClickListener)
            }

            is MineTalleTorOnlineItemViewHolder -> {
                // The online holder itself decides between pack and single items.
                holder.bind(item, onItemClickListener)
            }

            is MineTalleTorDiyEntryViewHolder -> {
                // The entry row uses only the listener; the child item at this position is not
                // read.
                holder.bind(onItemClickListener)
            }
        }
    }

    override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, viewType: Int) {
        val groupId = getGroupId(groupPosition)
        if (holder is KeyboardGroupViewHolder) {
            // The header spans the full width when the layout is a staggered grid; with other
            // layout params the cast fails and nothing is changed.
            holder.bindTalleTor(groupId, groupPosition, recyclerViewExpandableItemManager)
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
                ?.isFullSpan = true
        }
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ONLINE_ITEM -> MineTalleTorOnlineItemViewHolder.create(parent)
            VIEW_TYPE_CUSTOM_ITEM -> MineTalleTorDiyItemViewHolder.create(parent)
            VIEW_TYPE_CUSTOM_ENTRY -> MineTalleTorDiyEntryViewHolder.create(parent)
            else -> MineTalleTorOnlineItemViewHolder.create(parent)
        }
    }

    override fun onCreateGroupViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Every group uses the same header holder, whatever the viewType.
        return KeyboardGroupViewHolder.create(layoutInflater, parent)
    }

    fun release() {
        // Releases the manager first, then the wrapped adapter chain; the adapter should not be
        // used afterwards.
        recyclerViewExpandableItemManager.release()
        WrapperAdapterUtils.releaseAll(wrapperAdapter)
    }

    fun updateTalleTorList(groupList: List<Pair<Long, List<Item>>>) {
        // Clearing first means an empty input leaves zero groups.
        talleTorGroups.clear()
        groupList.forEach {
            val items = mutableListOf<Item>()
            // Each group's children are copied into a new list, so later changes to the caller's
            // lists do not reach the adapter.
            items.addAll(it.second)
            talleTorGroups.add(it.first to items)
        }
        notifyDataSetChanged()
        // Every group is expanded after each update, including groups the user had collapsed.
        recyclerViewExpandableItemManager.expandAll()
    }
}
