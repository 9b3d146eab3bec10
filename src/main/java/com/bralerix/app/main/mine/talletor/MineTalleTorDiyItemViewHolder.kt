/*
 * Binds one text art the user made: it shows its content and sets each button's click. Whether the
 * delete button shows depends only on the item's own isEdit flag, so switching edit mode needs
 * newly built items rather than a flag on the holder.
 */
package com.bralerix.app.main.mine.talletor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.create.TalleTorFeedItem
import com.synovik.inputmethod.databinding.ItemMineTalleTorCustomItemBinding

/**
 * A text art the user made: its text, copy and open buttons, and the delete button in edit mode.
 */
class MineTalleTorDiyItemViewHolder(private val viewBinding: ItemMineTalleTorCustomItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun create(parent: ViewGroup): MineTalleTorDiyItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MineTalleTorDiyItemViewHolder(
                ItemMineTalleTorCustomItemBinding.inflate(inflater, parent, false)
            )
        }
    }

    fun bind(item: TalleTorFeedItem, onItemListener: MineTalleTorListAdapter.OnItemClickListener?) {
        viewBinding.apply {
            tvPreview.setText(item.content)
            // The view model sets isEdit when it builds each TalleTorFeedItem.
            ivDelete.isVisible = item.isEdit
            // The tile, the preview and the edit icon all lead to onItemViewClick. Copy and delete
            // have their own callbacks. A null listener ignores every tap.
            root.setOnClickListener { onItemListener?.onItemViewClick(item) }
            tvPreview.setOnClickListener { onItemListener?.onItemViewClick(item) }
            ivEdit.setOnClickListener { onItemListener?.onItemViewClick(item) }
            ivCopy.setOnClickListener { onItemListener?.onItemCopyClick(item) }
            ivDelete.setOnClickListener { onItemListener?.onItemDeleteClick(item) }
        }
    }
}
