package com.quaberia.diy.theme.res.font

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.font.FontInfo
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.font.vh.DiyFontViewHolder

/**
 * The font grid of the DIY theme. One font is selected at a time (the first one when a list is
 * set), and one shows loading while its download runs.
 */
class DiyFontAdapter(val context: Context) : RecyclerView.Adapter<DiyFontViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<DiyFontInfoItem>()
    private var onItemClick: ((DiyFontInfoItem, Int) -> Unit)? = null

    /** The live backing list; setting it replaces the items and keeps the selection they carry. */
    var list: List<DiyFontInfoItem>
        get() = items
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }

    val selectItemPosition: Int
        get() = items.indexOfFirst { it.isSelect }.coerceAtLeast(0)

    /** The selected font; the first one when none is marked. The list must not be empty. */
    val selectItem: DiyFontInfoItem
        get() = items[selectItemPosition]

    fun setOnItemClick(listener: (DiyFontInfoItem, Int) -> Unit) {
        onItemClick = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int) {
        if (position !in items.indices) return
        items.forEachIndexed { index, item ->
            item.isSelect = index == position
            item.isLoading = false
        }
        notifyDataSetChanged()
    }

    /** Selects the font that finished downloading. */
    fun selectItemUpdateFont(font: FontInfo) {
        selectItem(items.indexOfFirst { it.info.name == font.name })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showDownloadLoading(position: Int) {
        if (position !in items.indices) return
        items.forEachIndexed { index, item -> item.isLoading = index == position }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun closeAllLoadingItem() {
        items.forEach { it.isLoading = false }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyFontViewHolder =
        DiyFontViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DiyFontViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener { onItemClick?.invoke(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
