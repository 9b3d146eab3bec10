/*
 * Binds one editor group row: its title, a nested list built from the group's items, and click
 * handling. The edit label and the whole row both report the group's type through onGroupClick.
 * create inflates the row without attaching it to the parent, as RecyclerView requires.
 */
package com.quaberia.diy.zallerio.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.editor.ZalleRioCompleteChildAdapter
import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorGroup
import com.bralerix.handwriting.editor.ItemListener
import com.synovik.inputmethod.databinding.ItemFontEditGroupBinding

class ZalleRioEditorGroupViewHolder(
    private val binding: ItemFontEditGroupBinding,
    private val itemListener: ItemListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ZalleRioEditorGroup?) {
        // A null group leaves the holder's previous title, child list and listeners in place.
        item ?: return
        val context = binding.root.context
        binding.tvTitle.setText(item.groupName)
        val items = item.items
        // A fresh child adapter on each bind means a recycled holder shows only the current
        // group's items.
        val adapter = ZalleRioCompleteChildAdapter(context, items)
        binding.recyclerList.adapter = adapter
        binding.tvEdit.setOnClickListener { itemListener.onGroupClick(item.type) }
        binding.root.setOnClickListener { itemListener.onGroupClick(item.type) }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            itemListener: ItemListener
        ): ZalleRioEditorGroupViewHolder {
            val binding = ItemFontEditGroupBinding.inflate(inflater, parent, false)
            return ZalleRioEditorGroupViewHolder(binding, itemListener)
        }
    }
}
