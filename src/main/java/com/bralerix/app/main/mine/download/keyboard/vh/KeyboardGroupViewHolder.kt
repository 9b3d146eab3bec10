/*
 * Binds the header row of a group in an expandable list, setting its title, title style, leading
 * icon and expand or collapse bar. Group id 4 is treated as the online group: it takes its title
 * from the caller, hides both bars, uses the larger style and shows no icon. Every other group
 * shows the bar that matches its expanded state in the manager. bindZalleRio and bindTalleTor
 * apply the non-online layout to groups of two other list adapters.
 */
package com.bralerix.app.main.mine.download.keyboard.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.bralerix.app.main.mine.zallerio.MineZalleRioListAdapter
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardAdapter
import com.bralerix.app.main.mine.talletor.MineTalleTorListAdapter
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ItemDownloadKeyboardGroupBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class KeyboardGroupViewHolder(val binding: ItemDownloadKeyboardGroupBinding) : AbstractExpandableItemViewHolder(binding.root) {
    init {
        setExpandStateFlags(4)
    }

    fun bind(
        groupId: Long,
        groupPosition: Int,
        expandableManager: RecyclerViewExpandableItemManager,
        onlineGroupTitle: String?
    ) {
        // For group 4 the title is the caller's onlineGroupTitle, which may be null; other ids
        // take their title from the adapter.
        binding.tvGroupName.text = if (groupId != 4L) {
            MineDownloadKeyboardAdapter.titleForGroup(groupId)
        } else {
            onlineGroupTitle
        }
        if (groupId == 4L) {
            ViewVisibilityUtils.hide(binding.imgExpandBar)
            ViewVisibilityUtils.hide(binding.imgCollapseBar)
            TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.MediumTitle)
            // Both branches set the bars, style and icon every time, so a recycled holder never
            // keeps the other branch's look.
            binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            // The manager is queried by position: a collapsed group shows the expand bar, and an
            // expanded one shows the collapse bar.
            val isExpanded = expandableManager.isGroupExpanded(groupPosition)
            binding.imgExpandBar.visibility = if (isExpanded) View.GONE else View.VISIBLE
            binding.imgCollapseBar.visibility = if (isExpanded) View.VISIBLE else View.GONE
            TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.SmallTitle)
            binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_heart_pink, 0, 0, 0)
        }
    }

    /**
     * Same layout as bind, titled from MineZalleRioListAdapter.
     */
    fun bindZalleRio(groupId: Long, groupPosition: Int, expandableManager: RecyclerViewExpandableItemManager) {
        // Unlike bind, there is no online case here: every group gets the bars, the small style
        // and the heart icon.
        binding.tvGroupName.text = MineZalleRioListAdapter.getTitle(groupId)
        val isExpanded = expandableManager.isGroupExpanded(groupPosition)
        binding.imgExpandBar.visibility = if (isExpanded) View.GONE else View.VISIBLE
        binding.imgCollapseBar.visibility = if (isExpanded) View.VISIBLE else View.GONE
        TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.SmallTitle)
        binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_heart_pink, 0, 0, 0)
    }

    /**
     * Same layout as bind, titled from MineTalleTorListAdapter.
     */
    fun bindTalleTor(groupId: Long, groupPosition: Int, expandableManager: RecyclerViewExpandableItemManager) {
        binding.tvGroupName.text = MineTalleTorListAdapter.groupTitle(groupId)
        val isExpanded = expandableManager.isGroupExpanded(groupPosition)
        binding.imgExpandBar.visibility = if (isExpanded) View.GONE else View.VISIBLE
        binding.imgCollapseBar.visibility = if (isExpanded) View.VISIBLE else View.GONE
        TextViewCompat.setTextAppearance(binding.tvGroupName, R.style.SmallTitle)
        binding.tvGroupName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_heart_pink, 0, 0, 0)
    }

    companion object {
        /**
         * Inflates the header binding without attaching it to parent, since RecyclerView adds the
         * view itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup) = KeyboardGroupViewHolder(
            ItemDownloadKeyboardGroupBinding.inflate(inflater, parent, false)
        )
    }
}
