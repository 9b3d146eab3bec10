/*
 * Shows a row of indicators, one per Boolean, and marks each item's root view as selected when its
 * flag is true. setData replaces the whole list and redraws every row. There is a single view
 * type, and each holder is inflated through the nested holder's create factory.
 */
package com.bralerix.app.ui.limit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemTemUnlockCheckBinding

class LimitUnlockCheckAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<Boolean>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The check guards the cast. onCreateViewHolder only ever returns this holder type.
        if (holder is LimitUnlockCheckAdapter.TemUnlockCheckViewHolder) {
            // For example, data [true, true, false] draws two selected items followed by one
            // unselected item.
            holder.binding.root.setSelected(this.items.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LimitUnlockCheckAdapter.TemUnlockCheckViewHolder.create(parent)
    }

    fun setData(list: MutableList<Boolean>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not appear until setData is called again.
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    class TemUnlockCheckViewHolder(
        val binding: ItemTemUnlockCheckBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            fun create(parent: ViewGroup): LimitUnlockCheckAdapter.TemUnlockCheckViewHolder {
                // attachToRoot is false because RecyclerView attaches the view itself. The parent
                // is still passed so its layout params resolve.
                val binding =
                    ItemTemUnlockCheckBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                return LimitUnlockCheckAdapter.TemUnlockCheckViewHolder(binding)
            }
        }
    }
}
