/*
 * Holds the done row, whose bind picks one of two completion description strings from the item's
 * type.
 */
package com.bralerix.handwriting.editor.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.editor.EditItemDone
import com.synovik.inputmethod.databinding.ItemFontEditorDoneBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class EditDoneViewHolder(private val binding: ItemFontEditorDoneBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): EditDoneViewHolder {
            // Inflates without attaching, since RecyclerView adds the row itself.
            val binding = ItemFontEditorDoneBinding.inflate(
                inflater, parent, false
            )
            return EditDoneViewHolder(binding)
        }
    }

    fun bind(item: EditItemDone?) {
        val context = binding.root.context
        // Only type 1 picks diy_cool_font_complete_desc_text; a null item compares null to 1 and,
        // like type 2 or any other value, gets font_complete_desc_text.
        if (item?.type == 1) {
            binding.tvDesc.text = context.getString(R.string.diy_cool_font_complete_desc_text)
        } else {
            binding.tvDesc.text = context.getString(R.string.font_complete_desc_text)
        }
    }
}
