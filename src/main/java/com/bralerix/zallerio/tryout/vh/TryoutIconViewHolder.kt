/*
 * Renders one theme pack as a nested RecyclerView of its icon configs, showing at most
 * MAX_SHOW_COUNT of them. Each holder owns one TryoutIconChildAdapter, which is attached once in
 * init and refilled on every bind.
 */
package com.bralerix.zallerio.tryout.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import valtara.adapter.ItemListener
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.zallerio.tryout.TryoutIconChildAdapter
import com.synovik.inputmethod.databinding.ItemTryoutIconBinding

class TryoutIconViewHolder(
    inflater: LayoutInflater,
    private val binding: ItemTryoutIconBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val childAdapter = TryoutIconChildAdapter(inflater)

    init {
        binding.recyclerView.adapter = childAdapter
    }

    fun bind(item: ThemePackItem, itemClickListener: ItemListener<ThemePackItem>?) {

        // A missing iconContent or iconConfigs gives an empty list. A list of 12 configs is cut to
        // its first 8, while 5 configs are passed whole. subList is a view of the original list,
        // not a copy.
        val list = item.iconContent?.iconConfigs.let { iconConfigs ->
            if ((iconConfigs?.size ?: 0) >= MAX_SHOW_COUNT) {
                iconConfigs?.subList(0, MAX_SHOW_COUNT)
            } else {
                iconConfigs
            } ?: emptyList()
        }

        // The callback reports the whole parent ThemePackItem, not a single icon config.
        childAdapter.submitList(list) {
            itemClickListener?.onItemSelected(item)
        }


    }

    companion object {
        private const val MAX_SHOW_COUNT = 8
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TryoutIconViewHolder {
            val binding = ItemTryoutIconBinding.inflate(inflater, parent, false)
            return TryoutIconViewHolder(inflater, binding)
        }


    }
}
