/*
 * Shows the downloaded fonts in a RecyclerView. The adapter keeps its own copy of the list and an
 * edit flag that decides whether each row shows its delete icon.
 */
package com.bralerix.app.main.mine.download.font

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.ContentFontItem
import com.synovik.inputmethod.databinding.ItemDownloadFontListBinding

class MyFontListAdapter(context: Context) : RecyclerView.Adapter<MyFontViewHolder>() {

    private val fontList = mutableListOf<ContentFontItem>()
    private val layoutInflater = LayoutInflater.from(context)
    var isInEditStatus = false
        set(value) {
            field = value
            // Rebinds every current row so the delete icon follows the new flag.
            notifyItemRangeChanged(0, fontList.size)
        }
    var deleteCallBack: ((ContentFontItem) -> Unit)? = null

    override fun getItemCount(): Int = fontList.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateFontList(fontList: List<ContentFontItem>) {
        this.fontList.clear()
        this.fontList.addAll(fontList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFontViewHolder {
        val binding = ItemDownloadFontListBinding.inflate(layoutInflater, parent, false)
        // The callback is captured when the holder is created, so deleteCallBack must be set
        // before the first layout for rows to react.
        return MyFontViewHolder(binding, deleteCallBack)
    }

    override fun onBindViewHolder(
        holder: MyFontViewHolder,
        position: Int
    ) {
        // Out-of-range positions leave the holder unbound.
        val fontListItem = fontList.getOrNull(position) ?: return
        holder.bind(fontListItem, isInEditStatus)
    }
}
