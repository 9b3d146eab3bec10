/*
 * Binds one child cell of the expandable keyboard list, choosing by the runtime type of the entry
 * at childPosition. A KeyboardItem shows its preview with theme and delete taps. A
 * KeyboardListItem shows its remote thumbnail with a keyboard tap. A DownloadItemAction hides the
 * image and shows the action overlay, with a tap on the whole cell. Every tap is forwarded to the
 * optional ItemClickListener, and nothing happens when it is null.
 */
package com.bralerix.app.main.mine.download.keyboard.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.bralerix.app.main.mine.download.keyboard.DownloadItemAction
import com.bralerix.app.main.mine.download.keyboard.ItemClickListener
import com.bralerix.app.main.mine.download.keyboard.MineDownloadKeyboardAdapter
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ItemDownloadKeyboardListBinding
import theme.KeyboardItem

class KeyboardItemViewHolder(val binding: ItemDownloadKeyboardListBinding, private val itemClickListener: ItemClickListener?) : AbstractExpandableItemViewHolder(binding.root) {
    private fun hideItemActionView() {
        ViewVisibilityUtils.hide(binding.bgSelected)
        ViewVisibilityUtils.hide(binding.tvAction)
    }

    /**
     * The whole cell, not the image, takes the tap, because the image is hidden for action
     * entries.
     */
    private fun setItemActionForView(downloadItemAction: DownloadItemAction) {
        ViewVisibilityUtils.hide(binding.imgThemeItem)
        binding.imgDelete.visibility = View.GONE
        ViewVisibilityUtils.show(binding.bgSelected)
        ViewVisibilityUtils.show(binding.tvAction)
        binding.root.setOnClickListener {
            itemClickListener?.onActionClick(downloadItemAction.type)
        }
    }

    private fun setKeyboardListItemForView(keyboard: KeyboardListItem) {
        ViewVisibilityUtils.show(binding.imgThemeItem)
        Glide.with(binding.imgThemeItem).load(keyboard.thumb).into(binding.imgThemeItem)
        binding.imgThemeItem.setOnClickListener {
            itemClickListener?.onKeyboardClick(keyboard)
        }
        binding.imgDelete.visibility = View.GONE
    }

    private fun setKeyboardThemeForView(keyboard: KeyboardItem, groupId: Long, status: Int) {
        ViewVisibilityUtils.show(binding.imgThemeItem)
        Glide.with(binding.imgThemeItem).load(keyboard.previewDrawable).into(binding.imgThemeItem)
        binding.imgThemeItem.setOnClickListener {
            itemClickListener?.onThemeClick(keyboard)
        }

        val isDeletable = MineDownloadKeyboardAdapter.isUserGroup(groupId)
        // The delete icon shows only in a group that isUserGroup accepts and only when status is
        // 2; status 1 or another group hides it, though its click listener is still set.
        val deleteIconVisible = (status == 2)
        binding.imgDelete.visibility = if (isDeletable && deleteIconVisible) View.VISIBLE else View.GONE
        binding.imgDelete.setOnClickListener {
            itemClickListener?.onDeleteClick(keyboard)
        }
    }

    fun bind(
        groupId: Long,
        childPosition: Int,
        childList: List<Any>?,
        status: Int
    ) {
        // A null list, or a position past the end of the list, leaves the cell as it was
        // previously bound.
        if (childList == null) return
        if (childPosition >= childList.size) {
            return
        }
        val item = childList[childPosition]
        // Except in the action case, each branch hides the action overlay that an earlier binding
        // of a recycled cell may have left.
        if (item is KeyboardItem) {
            setKeyboardThemeForView(item, groupId, status)
            hideItemActionView()
        } else if (item is KeyboardListItem) {
            setKeyboardListItemForView(item)
            hideItemActionView()
        } else if (item is DownloadItemAction) {
            setItemActionForView(item)
        } else {
            hideItemActionView()
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, itemClickListener: ItemClickListener?) = KeyboardItemViewHolder(
            ItemDownloadKeyboardListBinding.inflate(inflater, parent, false),
            itemClickListener
        )
    }
}
