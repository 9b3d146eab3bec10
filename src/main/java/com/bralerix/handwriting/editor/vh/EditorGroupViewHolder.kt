/*
 * Holds a group row: bind titles it with the group name, fills a nested list with the group's
 * items through FontCompleteListAdapter, and makes both the edit label and the whole row report
 * the group's type through ItemListener.onGroupClick.
 */
package com.bralerix.handwriting.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.complete.FontCompleteListAdapter
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.handwriting.model.editor.EditorItemGroup
import com.synovik.inputmethod.databinding.ItemFontEditGroupBinding

class EditorGroupViewHolder(private val binding: ItemFontEditGroupBinding, private val itemListener: ItemListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: EditorItemGroup?) {
        if (item == null) return
        val context = binding.root.context
        binding.tvTitle.text = item.groupName
        // A new adapter is built on every bind, so a recycled holder shows the current group's
        // items rather than the previous group's.
        val adapter = FontCompleteListAdapter(context, item.items)
        binding.recyclerList.adapter = adapter
        binding.tvEdit.setOnClickListener {
            itemListener.onGroupClick(item.type)
        }
        binding.root.setOnClickListener {
            itemListener.onGroupClick(item.type)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, itemListener: ItemListener) =
            EditorGroupViewHolder(
                ItemFontEditGroupBinding.inflate(inflater, parent, false), itemListener
            )
    }
}
