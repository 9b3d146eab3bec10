/*
 * Displays a list of image URLs as icons, each loaded by Glide into its row's image view. setData
 * replaces the whole list, announcing removal of the old rows before insertion of the new ones.
 * The row count is capped by the constant kept in IconItemViewHolder.
 */
package com.bralerix.app.ui.icon

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ItemIconChildViewBinding

class IconChildListAdapter : RecyclerView.Adapter<IconChildListAdapter.IconChildViewHolder>() {

    private val items = mutableListOf<String>()

    /**
     * The inserted range uses itemCount rather than list.size, so with 12 URLs only 8 rows are
     * announced, matching what getItemCount reports.
     */
    fun setData(list: List<String>) {
        val oldSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, oldSize)
        items.addAll(list)
        notifyItemRangeInserted(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconChildViewHolder {
        val binding = ItemIconChildViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconChildViewHolder, position: Int) {
        holder.bind(items[position])
    }

    // Shows at most MAX_COUNT icons.
    override fun getItemCount(): Int {
        return items.size.coerceAtMost(IconItemViewHolder.MAX_COUNT)
    }

    inner class IconChildViewHolder(private val binding: ItemIconChildViewBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(url: String) {
            Glide.with(binding.ivIcon)
                .load(url)
                .into(binding.ivIcon)
        }
    }
}
