/*
 * Holds one row of the choose list and shows a ZalleRioOptions in it. The adapter calls create to
 * inflate the row, then calls bind whenever it reuses the row.
 */
package com.quaberia.diy.zallerio.create.choose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions
import com.synovik.inputmethod.databinding.ItemZalleRioChooseViewBinding

class ChooseItemViewHolder(
    private val binding: ItemZalleRioChooseViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ZalleRioOptions) {
        binding.tvContent.text = item.text
        // The selected state drives the text styling, and the check icon appears only for the
        // selected option.
        binding.tvContent.isSelected = item.hasSelect
        binding.ivSelect.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(
            inflater: LayoutInflater, parent: ViewGroup
        ): ChooseItemViewHolder {
            // The third argument is false because the RecyclerView attaches the row itself.
            val binding = ItemZalleRioChooseViewBinding.inflate(
                inflater, parent, false
            )
            return ChooseItemViewHolder(binding)
        }
    }
}
