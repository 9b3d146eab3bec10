/*
 * Shows one online list row, filling a preview text, a loading spinner and a delete icon from
 * either a pack item or a single item. bind hides the spinner, then picks a branch by runtime
 * type. Each branch sets visibility and reassigns the text, row and delete click listeners to the
 * shared listener, because a recycled view still carries the previous row's handlers.
 */
package com.bralerix.app.main.mine.talletor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.synovik.inputmethod.databinding.ItemMineTalleTorOnlineItemBinding

class MineTalleTorOnlineItemViewHolder(private val viewBinding: ItemMineTalleTorOnlineItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun create(parent: ViewGroup): MineTalleTorOnlineItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MineTalleTorOnlineItemViewHolder(
                ItemMineTalleTorOnlineItemBinding.inflate(inflater, parent, false)
            )
        }
    }

    private fun bindPackItem(
        item: MineTalleTorDownloadPackItem,
        onItemListener: MineTalleTorListAdapter.OnItemClickListener?
    ) {
        // A null preview and an empty preview are treated the same: both mean no preview yet.
        val showPreview = item.preview.isNullOrEmpty().not()
        viewBinding.apply {
            if (showPreview) {
                tvPreview.visibility = View.VISIBLE
                // A preview is present, so its text is shown and the spinner is hidden.
                tvPreview.setText(item.preview)
                previewProgress.visibility = View.GONE
            } else {
                tvPreview.visibility = View.GONE
                // Without a preview, the recycled text is cleared and the spinner stands in for
                // it.
                tvPreview.setText("")
                previewProgress.visibility = View.VISIBLE
            }
            // The delete icon is shown only while the item is in edit mode.
            ivDelete.isVisible = item.isEdit

            // Both the text and the whole row open the item, so a tap anywhere on the row reaches
            // the same handler.
            tvPreview.setOnClickListener {
                onItemListener?.onItemViewClick(item)
            }
            root.setOnClickListener {
                onItemListener?.onItemViewClick(item)
            }
            ivDelete.setOnClickListener {
                onItemListener?.onItemDeleteClick(item)
            }
        }
    }

    private fun bindSingleItem(
        item: MineTalleTorDownloadSingleItem,
        onItemListener: MineTalleTorListAdapter.OnItemClickListener?
    ) {
        viewBinding.apply {
            // Single items always show their content; the spinner was already hidden by bind.
            tvPreview.visibility = View.VISIBLE
            tvPreview.setText(item.item.content)
            ivDelete.isVisible = item.isEdit

            tvPreview.setOnClickListener {
                onItemListener?.onItemViewClick(item)
            }
            root.setOnClickListener {
                onItemListener?.onItemViewClick(item)
            }
            ivDelete.setOnClickListener {
                onItemListener?.onItemDeleteClick(item)
            }
        }
    }

    fun bind(item: Item, onItemListener: MineTalleTorListAdapter.OnItemClickListener?) {
        // Hiding the spinner first means single items, and types that match neither branch, never
        // show a spinner left over from a recycled pack row; unmatched types otherwise keep the
        // recycled content.
        viewBinding.previewProgress.visibility = View.GONE
        when (item) {
            is MineTalleTorDownloadPackItem -> {
                bindPackItem(item, onItemListener)
            }

            is MineTalleTorDownloadSingleItem -> {
                bindSingleItem(item, onItemListener)
            }

            else -> {}
        }
    }
}
