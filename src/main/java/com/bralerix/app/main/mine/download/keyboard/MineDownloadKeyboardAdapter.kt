/*
 * Feeds an expandable RecyclerView of keyboard groups, where each group is a numeric id paired
 * with a mutable list of items, stored in display order in keyboardGroups. Callers push a group's
 * contents through updateKeyboardList, which inserts, refills or drops that group, refreshes every
 * row and expands all groups. The RecyclerView gets the wrapper built by
 * RecyclerViewExpandableItemManager rather than this adapter, through attachRecyclerView, and
 * release tears both down. View types are layout resource ids chosen from the group id, and the
 * current view or edit status is passed into every item bind.
 */
package com.bralerix.app.main.mine.download.keyboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.util.Event
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardGroupViewHolder
import com.bralerix.app.main.mine.download.keyboard.vh.KeyboardItemViewHolder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class MineDownloadKeyboardAdapter(
    fragment: MineDownloadKeyboardFragment,
    saveInstanceState: Bundle?
) : AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {
    companion object {
        private const val TAG = "MineDownloadKeyboardAda"

        const val OPTION_STATUS_VIEW = 1
        const val OPTION_STATUS_EDIT = 2

        const val GROUP_CUSTOM = 1L
        const val GROUP_DOWNLOADED = 2L
        const val GROUP_PRE_INSTALLED = 3L
        const val GROUP_ONLINE = 4L
        const val GROUP_FIND_MORE = 5L

        /**
         * Any id other than 1, 2 or 3, including the online and find-more ids, gets the same
         * fallback title.
         */
        fun titleForGroup(groupId: Long): String {
            return when (groupId) {
                GROUP_CUSTOM -> "Custom"
                GROUP_DOWNLOADED -> "Downloaded"
                GROUP_PRE_INSTALLED -> "Pre-installed"
                else -> "Top Keyboards🔥"
            }
        }

        /**
         * True only for the custom (1) and downloaded (2) groups.
         */
        fun isUserGroup(groupId: Long): Boolean {
            return groupId == GROUP_DOWNLOADED || groupId == GROUP_CUSTOM
        }
    }

    var itemClickListener: ItemClickListener? = null

    private val inflater = LayoutInflater.from(fragment.context)

    /**
     * An entry's index here is its group position. Its id serves as the stable group id. Its list
     * is refilled in place instead of being replaced.
     */
    private val keyboardGroups = ArrayList<Pair<Long, MutableList<Any>>>()

    private var keyboardOptionStatus: Int = OPTION_STATUS_VIEW

    /**
     * Each find-more click posts a fresh Event object.
     */
    private val _findMoreClickEvent = MutableLiveData<Event<Unit>>()
    val findMoreClickEvent: LiveData<Event<Unit>> = _findMoreClickEvent

    /**
     * Starts from the string resource and changes only when setOnlineGroupTitle gets a non-blank
     * value.
     */
    private var onlineGroupTitle =
        fragment.getString(R.string.top_keyboards)

    init {
        // Kotlin runs initializers in declaration order, so stable ids are switched on before the
        // manager and wrapper below are created.
        setHasStableIds(true)
    }

    /**
     * Built from the saved bundle, which may be null.
     */
    private val recyclerViewExpandableItemManager =
        RecyclerViewExpandableItemManager(saveInstanceState)
    private val wrapperAdapter =
        recyclerViewExpandableItemManager.createWrappedAdapter(this)

    /**
     * The RecyclerView must show the wrapper, not this adapter, and must also be attached to the
     * manager.
     */
    fun attachRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = wrapperAdapter
        recyclerViewExpandableItemManager.attachRecyclerView(recyclerView)
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        val groupId = getGroupId(groupPosition)
        return when (groupId) {
            GROUP_FIND_MORE -> {
                R.layout.space_item
            }
            else -> {
                R.layout.item_download_keyboard_list
            }
        }
    }

    override fun onBindChildViewHolder(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        val groupId = getGroupId(groupPosition)
        // If the group is not in the list, null is passed on to the item holder unchanged.
        val kbList = keyboardGroups.firstOrNull {
            it.first == groupId
        }?.second
        if (holder is KeyboardItemViewHolder) {
            holder.bind(groupId, childPosition, kbList, keyboardOptionStatus)
        }
    }

    override fun onBindGroupViewHolder(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        viewType: Int
    ) {
        val groupId = getGroupId(groupPosition)
        if (holder is KeyboardGroupViewHolder) {
            holder.bind(groupId, groupPosition, recyclerViewExpandableItemManager, onlineGroupTitle)
        } else if (holder is FindMoreViewHolder) {
            // The listener is set again on every bind, and each tap posts a new event for the
            // observers of findMoreClickEvent.
            holder.itemView.setOnClickListener {
                _findMoreClickEvent.value = Event(Unit)
            }
        }
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: RecyclerView.ViewHolder,
        position: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Only keyboard group headers toggle on tap, so the find-more header never does.
        return holder is KeyboardGroupViewHolder
    }

    /**
     * Any view type other than the keyboard list layout, which here means the find-more group's
     * space layout, becomes a space row.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_download_keyboard_list) {
            KeyboardItemViewHolder.create(inflater, parent, itemClickListener)
        } else {
            SpaceViewHolder.create(parent)
        }
    }

    override fun onCreateGroupViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_download_keyboard_group) {
            KeyboardGroupViewHolder.create(inflater, parent)
        } else {
            FindMoreViewHolder.create(parent)
        }
    }

    override fun onHookGroupCollapse(groupPosition: Int, fromUser: Boolean): Boolean {
        // Returning false from this hook vetoes the change, so the online group (4) is not
        // collapsed this way.
        return if (getGroupId(groupPosition) == GROUP_ONLINE) {
            false
        } else {
            super.onHookGroupCollapse(groupPosition, fromUser)
        }
    }

    override fun onHookGroupExpand(groupPosition: Int, fromUser: Boolean): Boolean {
        // The online group (4) is likewise kept from being expanded through this hook.
        return if (getGroupId(groupPosition) == GROUP_ONLINE) {
            false
        } else {
            super.onHookGroupExpand(groupPosition, fromUser)
        }
    }

    fun release() {
        recyclerViewExpandableItemManager.release()
        WrapperAdapterUtils.releaseAll(wrapperAdapter)
    }

    fun setOnlineGroupTitle(title: String?) {
        if (title.isNullOrBlank()) {
            return
        }
        onlineGroupTitle = title
    }

    /**
     * A full refresh rebinds every item so that each one receives the new status.
     */
    fun toEditStatus() {
        keyboardOptionStatus = OPTION_STATUS_EDIT
        notifyDataSetChanged()
    }

    fun toViewStatus() {
        keyboardOptionStatus = OPTION_STATUS_VIEW
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateKeyboardList(groupId: Long, list: List<Any>) {
        // Looks the group up by id and creates it if it is absent.
        var group = keyboardGroups.firstOrNull {
            it.first == groupId
        }
        if (group == null) {
            group = Pair(groupId, mutableListOf())
            // Custom (1) is always placed first. Downloaded (2) goes right after custom, or first
            // when there is no custom group. Other ids are appended in arrival order. For example,
            // [4] followed by 2 becomes [2, 4], and then 1 gives [1, 2, 4].
            if (groupId == GROUP_CUSTOM) {
                keyboardGroups.add(0, group)
            } else if (groupId == GROUP_DOWNLOADED) {
                val customIndex = keyboardGroups.indexOfFirst {
                    it.first == 1L
                }
                if (customIndex != -1) {
                    keyboardGroups.add(customIndex + 1, group)
                } else {
                    keyboardGroups.add(0, group)
                }
            } else {
                keyboardGroups.add(group)
            }
        }

        // An empty list removes the group, even one just created, so an empty group is never
        // shown.
        if (list.isEmpty()) {
            keyboardGroups.remove(group)
        } else {
            group.second.clear()
            group.second.addAll(list)
        }
        notifyDataSetChanged()
        // Expands every group after each update so that newly added groups open.
        recyclerViewExpandableItemManager.expandAll()
    }

    override fun getChildCount(groupPosition: Int): Int {
        return keyboardGroups[groupPosition].second.size
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Packs the group id and the child position, so group 2, child 3 gives 2 * 1024 + 3 =
        // 2051. Ids stay distinct across groups only while a group has at most 1024 children.
        return getGroupId(groupPosition) * 1024 + childPosition
    }

    /**
     * Converts a flat adapter position into the manager's packed group and child position.
     */
    fun getExpandablePosition(position: Int): Long {
        return recyclerViewExpandableItemManager.getExpandablePosition(position)
    }

    override fun getGroupCount(): Int {
        return keyboardGroups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return keyboardGroups[groupPosition].first
    }

    /**
     * Group 5 uses the find-more layout, and every other group uses the keyboard header layout.
     * onCreateGroupViewHolder matches on these same ids.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        val groupId = getGroupId(groupPosition)
        return when (groupId) {
            GROUP_FIND_MORE -> {
                R.layout.find_more_item
            }
            else -> {
                R.layout.item_download_keyboard_group
            }
        }
    }
}
