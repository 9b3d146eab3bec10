/*
 * Binds one font row: the name is drawn in the font's own typeface from FontEventHub. The delete
 * icon is visible only in edit mode and passes the bound item to the callback.
 */
package com.bralerix.app.main.mine.download.font

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.ContentFontItem
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding
import fonts.FontEventHub

class MyFontViewHolder(
    private val binding: ItemDownloadFontListBinding,
    private val deleteCallBack: ((ContentFontItem) -> Unit)?,
) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ContentFontItem, showDelete: Boolean) {
        val fontKey = item.fontKey
        binding.tvFontName.typeface = FontEventHub.getTypeface(fontKey)
        binding.tvFontName.text = item.fontInfo.name
        binding.imgDelete.visibility = if (showDelete) View.VISIBLE else View.GONE
        // The listener is reassigned on every bind so a recycled row reports its current item.
        binding.imgDelete.setOnClickListener {
            deleteCallBack?.invoke(item)
        }
    }
}
