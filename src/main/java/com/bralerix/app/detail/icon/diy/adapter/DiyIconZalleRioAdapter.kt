/*
 * Lists DiyIconZalleRioItem options and marks the chosen one. setList replaces every entry and
 * redraws all rows, while setSelect moves the selection by matching resource mID and notifies only
 * the rows whose flag changed. Taps are throttled and passed to onItemClick with the row's item.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.synovik.inputmethod.databinding.ItemDiyIconZalleRioBinding
import app.util.bindClick

class DiyIconZalleRioAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((DiyIconZalleRioItem) -> Unit)? = null

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val items =  ArrayList<DiyIconZalleRioItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is a single row type, so every view type gets the same holder.
        return when (viewType) {
            else -> createZalleRioViewHolder(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Indexes directly, so the position must be inside items.
        val item = items[position]

        when (holder) {
            is DiyIconZalleRioViewHolder -> {
                holder.bind(item)
                // Clicks are throttled to one per 500 ms
                holder.itemView.bindClick(500) {
                    onItemClick?.invoke(item)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size


    fun setList(list: List<DiyIconZalleRioItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Clears every selected row, then selects every row whose resource mID equals selectItem's.
     * Because null == null, choosing an item with a null resource selects every null-resource row.
     * Example: [Default, A(1) selected, B(2)] and setSelect(B) notifies row 1, then row 2. A row
     * that was selected and matches again is notified twice.
     */
    fun setSelect(selectItem: DiyIconZalleRioItem) {
        val lastIndex = ArrayList<Int>()
        val currentIndex = ArrayList<Int>()
        items.forEachIndexed { index, item ->
            if (item.isSelect) {
                lastIndex.add(index)
                item.isSelect = false
            }
            if (selectItem.resource?.mID == item.resource?.mID) {
                currentIndex.add(index)
                item.isSelect = true
            }
        }
        lastIndex.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
        currentIndex.forEach {
            if (it >= 0) {
                notifyItemChanged(it)
            }
        }
    }

    private fun createZalleRioViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DiyIconZalleRioViewHolder {
        val binding = ItemDiyIconZalleRioBinding.inflate(
            inflater,
            parent,
            false
        )
        return DiyIconZalleRioViewHolder(binding)
    }

    class DiyIconZalleRioViewHolder(
        private val binding: ItemDiyIconZalleRioBinding
    ) : RecyclerView.ViewHolder(binding.rootView) {

        fun bind(item: DiyIconZalleRioItem) {
            // An item with no resource is titled "Default"; otherwise its mPreview is shown as the
            // title.
            binding.tvTitle.text = if (item.resource == null) {
                "Default"
            } else {
                item.resource.mPreview
            }
            binding.rootView.isSelected = item.isSelect
            // GONE, so the check mark takes no space on unselected rows.
            binding.ivSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        }

    }

}
