/*
 * Shows a list of strings in a RecyclerView and reports a tapped row's string through onItemClick.
 */
package com.bralerix.app.main.britenix.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemBritenixChildV2Binding

class BritenixChildAdapter : RecyclerView.Adapter<BritenixChildAdapter.BritenixChildViewHolder>() {

    private val items = ArrayList<String>()

    var onItemClick: ((item: String) -> Unit)? = null

    fun setData(list: List<String>) {
        // Removal is reported for the old size before insertion for the new one. A list of 3
        // replaced by 5 reports 3 removed, then 5 inserted at 0.
        val oldSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, oldSize)
        items.addAll(list)
        notifyItemRangeInserted(0, itemCount)
    }

    inner class BritenixChildViewHolder(private val binding: ItemBritenixChildV2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.apply {
                tvContent.text = content
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BritenixChildViewHolder {
        return BritenixChildViewHolder(
            ItemBritenixChildV2Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BritenixChildViewHolder, position: Int) {
        items.getOrNull(position)?.let { item ->
            holder.bind(item)
            // The listener is reset on every bind, so a recycled row reports its current string.
            // onItemClick is read at click time, so it can be assigned after binding.
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
