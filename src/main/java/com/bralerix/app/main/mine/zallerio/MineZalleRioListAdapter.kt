/*
 * Backs a two-level RecyclerView list of groups keyed by a Long id, each holding ZalleRioItem
 * rows, and passes a view or edit mode to every row when it binds. A
 * RecyclerViewExpandableItemManager wraps this adapter, and the RecyclerView is given that
 * wrapper. The wrapper maps flat positions to group and child positions and calls the group and
 * child methods here. updateKeyboardList is the only path by which rows enter: it keeps the custom
 * group ahead of the downloaded one, drops groups whose list is empty, then redraws everything and
 * expands all groups. release frees the manager and wrapper when the owner is finished.
 */
package com.bralerix.app.main.mine.zallerio

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardGroupViewHolder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

@SuppressLint("NotifyDataSetChanged")
class MineZalleRioListAdapter(context: Context, saveInstanceState: Bundle?) :
    AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Ordered (group id, rows) pairs; the list index is the group position the wrapper asks about,
     * and lookups by id take the first match.
     */
    private val zalleRioGroups = ArrayList<Pair<Long, MutableList<ZalleRioItem>>>()
    var onItemClickListener: ZalleRioItemListener? = null
    /**
     * Holds OPTION_STATUS_VIEW or OPTION_STATUS_EDIT and is read by every child bind.
     */
    private var keyboardOptionStatus = OPTION_STATUS_VIEW

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this runs
        // before the manager and wrapper below are built; the stable ids come from getGroupId and
        // getChildId.
        setHasStableIds(true)
    }

    private val recyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(
        saveInstanceState
    )
    private val wrapperAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(this)

    fun attachRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = wrapperAdapter
        recyclerViewExpandableItemManager.attachRecyclerView(recyclerView)
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        val groupId = getGroupId(groupPosition)
        // Rows are looked up by group id; a null list is passed on unchanged, and the row holder
        // then binds nothing.
        val childList = zalleRioGroups.find { it.first == groupId }?.second
        (holder as? MineZalleRioViewHolder)?.bind(childPosition, childList, keyboardOptionStatus)
    }

    override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, viewType: Int) {
        val groupId = getGroupId(groupPosition)
        (holder as? KeyboardGroupViewHolder)?.bindZalleRio(groupId, groupPosition, recyclerViewExpandableItemManager)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MineZalleRioViewHolder.create(inflater, parent, onItemClickListener)
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return KeyboardGroupViewHolder.create(inflater, parent)
    }

    fun release() {
        recyclerViewExpandableItemManager.release()
        WrapperAdapterUtils.releaseAll(wrapperAdapter)
    }

    fun toEditStatus() {
        keyboardOptionStatus = OPTION_STATUS_EDIT
        notifyDataSetChanged()
    }

    fun toViewStatus() {
        keyboardOptionStatus = OPTION_STATUS_VIEW
        notifyDataSetChanged()
    }

    fun updateKeyboardList(groupId: Long, list: List<ZalleRioItem>) {
        var group = zalleRioGroups.find { it.first == groupId }
        if (group == null) {
            group = groupId to ArrayList<ZalleRioItem>()
            // A new custom group always goes to index 0, and any id other than the two known ones
            // goes to the end. Either arrival order yields [custom, downloaded]. If custom arrives
            // first, the list is [1], then downloaded goes in at 0+1. If downloaded arrives first,
            // the list is [2], then custom goes in at 0.
            when (groupId) {
                GROUP_CUSTOM -> zalleRioGroups.add(0, group)
                GROUP_DOWNLOADED -> {
                    // Downloaded group goes right after the custom group, if present
                    val customIndex = zalleRioGroups.indexOfFirst { it.first == GROUP_CUSTOM }
                    if (customIndex != -1) {
                        zalleRioGroups.add(customIndex + 1, group)
                    } else {
                        zalleRioGroups.add(0, group)
                    }
                }
                else -> zalleRioGroups.add(group)
            }
        }
        // An empty list removes the group, including one created just above, so an empty group is
        // never shown.
        if (list.isEmpty()) {
            zalleRioGroups.remove(group)
        } else {
            group.second.clear()
            group.second.addAll(list)
        }
        notifyDataSetChanged()
        // Runs after every update, so groups the user collapsed open again whenever new data
        // arrives.
        recyclerViewExpandableItemManager.expandAll()
    }

    override fun getChildCount(groupPosition: Int): Int {
        return zalleRioGroups[groupPosition].second.size
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Packs group and row into one stable id, for example group 2, row 3 gives 2*1024+3 =
        // 2051; ids stay distinct across groups only while a group has fewer than 1024 rows.
        return getGroupId(groupPosition) * 1024 + childPosition
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        return R.layout.item_download_font_list
    }

    /**
     * Converts a flat adapter position into the manager's packed group and child position.
     */
    fun getExpandablePosition(position: Int) = recyclerViewExpandableItemManager.getExpandablePosition(position)

    override fun getGroupCount(): Int = zalleRioGroups.size

    override fun getGroupId(groupPosition: Int): Long {
        return zalleRioGroups[groupPosition].first
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        return R.layout.item_download_keyboard_group
    }

    // This method is called in order to determine if the parent group can be expanded or collapsed
    // when a click event of the parent item view has occurred.
    override fun onCheckCanExpandOrCollapseGroup(holder: RecyclerView.ViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
        return holder is KeyboardGroupViewHolder
    }

    companion object {
        private const val TAG = "MineZalleRioListAdapter"
        const val GROUP_CUSTOM = 1L
        const val GROUP_DOWNLOADED = 2L
        const val OPTION_STATUS_VIEW = 1
        const val OPTION_STATUS_EDIT = 2

        /**
         * GROUP_CUSTOM maps to "Custom"; every other id, not only GROUP_DOWNLOADED, maps to
         * "Downloaded".
         */
        fun getTitle(groupId: Long): String {
            return if (groupId == GROUP_CUSTOM) "Custom" else "Downloaded"
        }
    }
}
