/*
 * Shows one row per Boolean flag, and each row's viewCount view takes the selected state of its
 * flag. setList replaces all flags and redraws every row, and the adapter has no click handling.
 */
package com.bralerix.app.ui.ins.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemHighlightCountBinding

class HighlightCountAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //true if selected
    private val list = ArrayList<Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        list[position].also {
            // Every holder is a CountViewHolder, since createViewHolder builds only that type.
            if(holder is CountViewHolder){
                holder.bind(it)
            }
        }
    }


    override fun getItemCount() = list.size


    /**
     * Copies the elements into the internal list, so later changes to the caller's list show only
     * after another setList call.
     */
    fun setList(items: List<Boolean>){
        this.list.clear()
        this.list.addAll(items)
        notifyDataSetChanged()
    }


    private fun createViewHolder(parent: ViewGroup): CountViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemHighlightCountBinding.inflate(
            layoutInflater,
            parent,
            false
        )
        return CountViewHolder(binding)
    }


    inner class CountViewHolder(private val binding: ItemHighlightCountBinding):RecyclerView.ViewHolder(binding.root){
        fun bind(isSelected: Boolean) {
            binding.viewCount.isSelected = isSelected
        }

    }
}
