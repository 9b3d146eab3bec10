package com.quaberia.diy.theme.preview.optimize.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.font.FontInfo
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewFontViewHolder
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem

/**
 * Endless font list of the keyboard preview: Int.MAX_VALUE rows wrap onto the items by modulo.
 * Selection and loading flags are kept on each DiyFontInfoItem.
 */
class DiyPreviewFontAdapter(val context: Context) : RecyclerView.Adapter<DiyPreviewFontViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<Any>()
    var onItemClick: ((DiyFontInfoItem, Int) -> Unit)? = null

    private fun fonts() = items.filterIsInstance<DiyFontInfoItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Any>) {
        // An empty list is ignored, so the rows keep something to wrap onto.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(item: DiyFontInfoItem) {
        fonts().forEach {
            it.isSelect = it == item
            it.isLoading = false
        }
        if (items.isNotEmpty()) notifyDataSetChanged()
    }

    /** Selects the font that finished downloading. */
    fun selectItemUpdateFont(font: FontInfo) {
        fonts().firstOrNull { it.info.name == font.name }?.let { selectItem(it) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showDownloadLoading(item: DiyFontInfoItem) {
        fonts().forEach { it.isLoading = it == item }
        if (items.isNotEmpty()) notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun closeAllLoadingItem() {
        fonts().forEach { it.isLoading = false }
        if (items.isNotEmpty()) notifyDataSetChanged()
    }

    /** The index into the items that an endless row shows; with 4 items, row 9 is item 1. */
    fun getRealPos(position: Int): Int = position % items.size

    override fun onBindViewHolder(holder: DiyPreviewFontViewHolder, position: Int) {
        if (items.isEmpty()) return
        val item = items[getRealPos(position)]
        if (item is DiyFontInfoItem) {
            holder.bind(item)
            // The callback receives the row position, not the index into items.
            holder.itemView.setOnClickListener { onItemClick?.invoke(item, position) }
        }
    }

    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyPreviewFontViewHolder =
        DiyPreviewFontViewHolder.create(inflater, parent)
}
