package com.bralerix.app.main.britenix.list.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tagicon.setLeftTagIcon
import com.bralerix.app.main.britenix.list.BritenixListV2Adapter
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.synovik.inputmethod.databinding.ItemBritenixFeedSingleLineBinding

/**
 * One resource row of the britenix category list: title and preview, a download icon while the
 * item is locked and a delete icon once it is unlocked.
 */
class BritenixResourceViewHolder(
    private val binding: ItemBritenixFeedSingleLineBinding,
    private val listener: BritenixListV2Adapter.OnItemActionListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bindHolder(item: BritenixViewItem, position: Int) {
        binding.tvName.text = item.title
        binding.tvPreview.text = item.preview
        binding.imgDownload.visibility = if (item.unlocked) View.GONE else View.VISIBLE
        binding.imgDelete.visibility = if (item.unlocked) View.VISIBLE else View.GONE
        binding.ivIconTag.setLeftTagIcon(item.iconTagList)

        // Only a locked item is downloaded; the row and the download icon share the click.
        val onDownload = View.OnClickListener {
            if (!item.unlocked) {
                listener?.onItemAction(BritenixListV2Adapter.ITEM_ACTION_DOWNLOAD, item, position)
            }
        }
        binding.root.setOnClickListener(onDownload)
        binding.imgDownload.setOnClickListener(onDownload)
        binding.imgDelete.setOnClickListener {
            listener?.onItemAction(BritenixListV2Adapter.ITEM_ACTION_DELETE, item, position)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: BritenixListV2Adapter.OnItemActionListener?
        ): BritenixResourceViewHolder {
            val binding = ItemBritenixFeedSingleLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BritenixResourceViewHolder(binding, listener)
        }
    }
}
