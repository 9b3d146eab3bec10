/*
 * Shows a list of editor items as rows of plain text in a RecyclerView, with each row showing its
 * item's text. The constructor copies the given items into a private list once, and binding and
 * the item count read only that copy, so later changes to the passed list never reach the screen.
 */
package com.quaberia.diy.zallerio.editor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorItem
import com.synovik.inputmethod.databinding.ItemZalleRioCompleteTextBinding

class ZalleRioCompleteChildAdapter(
    val context: Context,
    val list: List<ZalleRioEditorItem>
) :
    RecyclerView.Adapter<ZalleRioCompleteChildAdapter.CompleteViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    private val fonts = mutableListOf<ZalleRioEditorItem>()

    init {
        // With an empty list the copy stays empty, so getItemCount returns 0 and no rows are
        // created.
        if (list.isNotEmpty()) {
            fonts.clear()
            fonts.addAll(list)
        }
    }

    override fun onBindViewHolder(holder: CompleteViewHolder, position: Int) {
        holder.bind(fonts[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CompleteViewHolder {
        val binding = ItemZalleRioCompleteTextBinding.inflate(
            layoutInflater,
            parent,
            false
        )
        return CompleteViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return fonts.size
    }


    inner class CompleteViewHolder(
        private val binding: ItemZalleRioCompleteTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ZalleRioEditorItem) {
            // Only the item's text is shown, and every row uses the same layout.
            binding.tvContent.text = item.text
        }
    }


}
