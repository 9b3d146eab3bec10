/*
 * Holds an add row: bind writes the item's title and subtitle and wires both the add button and
 * the whole row to report the item's type through ItemListener.onAddClick.
 */
package com.bralerix.handwriting.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.handwriting.model.editor.EditorAddItem
import com.synovik.inputmethod.databinding.ItemFontEditorAddBinding

class EditorAddViewHolder(val binding: ItemFontEditorAddBinding, private val itemListener: ItemListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: EditorAddItem?) {
        // On null the holder keeps whatever its last bind set, text and click handlers alike.
        if (item == null) return
        binding.tvTitle.text = item.title
        binding.tvSubTitle.text = item.subTitle
        // Handlers are replaced on every bind, so a recycled holder reports the type of the item
        // it now shows.
        binding.tvAdd.setOnClickListener {
            itemListener.onAddClick(item.type)
        }
        binding.root.setOnClickListener {
            itemListener.onAddClick(item.type)
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater, parent: ViewGroup, itemListener: ItemListener
        ): EditorAddViewHolder {
            val binding = ItemFontEditorAddBinding.inflate(inflater, parent, false)
            return EditorAddViewHolder(binding, itemListener)
        }
    }
}
