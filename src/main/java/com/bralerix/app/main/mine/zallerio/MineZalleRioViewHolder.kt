/*
 * Binds one row of the expandable list: its name, whether it shows content or an add button, and
 * which action icon is visible in the current mode. Taps on add, delete and edit are routed to the
 * listener the adapter shares across rows.
 */
package com.bralerix.app.main.mine.zallerio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.widget.ViewVisibilityUtils
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding

class MineZalleRioViewHolder(
    private val binding: ItemDownloadFontListBinding,
    private val itemClickListener: ZalleRioItemListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(childPosition: Int, childList: MutableList<ZalleRioItem>?, status: Int) {
        // A missing list or a position past its end leaves the row untouched, so a recycled holder
        // keeps whatever it last showed.
        if (childList == null) return
        if (childPosition >= childList.size) return
        val item = childList[childPosition]
        binding.tvFontName.text = item.displayName
        // Type 2 is the add row and shows flAdd; type 1 and any other value show the content
        // block.
        when (item.type) {
            1 -> {
                ViewVisibilityUtils.hide(binding.flAdd)
                ViewVisibilityUtils.show(binding.llContent)
            }
            2 -> {
                ViewVisibilityUtils.hide(binding.llContent)
                ViewVisibilityUtils.show(binding.flAdd)
            }
            else -> {
                ViewVisibilityUtils.hide(binding.flAdd)
                ViewVisibilityUtils.show(binding.llContent)
            }
        }
        val isEdit = status == MineZalleRioListAdapter.OPTION_STATUS_EDIT
        // In edit mode every row shows delete and none shows edit; in view mode delete is hidden
        // and only type 1 rows get the edit icon.
        if (isEdit) {
            binding.imgDelete.visibility = View.VISIBLE
            binding.imgEdit.visibility = View.GONE
        } else {
            binding.imgDelete.visibility = View.GONE
            binding.imgEdit.visibility = if (item.type == 1) View.VISIBLE else View.GONE
        }
        // Listeners are reset on each bind so the lambdas capture this item rather than one from
        // an earlier use of a recycled holder.
        binding.flAdd.setOnClickListener {
            itemClickListener?.onCreateClick()
        }
        binding.imgDelete.setOnClickListener {
            itemClickListener?.onDeleteClick(item)
        }
        binding.imgEdit.setOnClickListener { itemClickListener?.onEditClick(item) }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup, itemClickListener: ZalleRioItemListener?): MineZalleRioViewHolder {
            val binding = ItemDownloadFontListBinding.inflate(layoutInflater, parent, false)
            return MineZalleRioViewHolder(binding, itemClickListener)
        }
    }
}
