/*
 * Binds one report row: the icon's selected state mirrors the item, the label shows its text, and
 * a tap on the row passes that text to the callback that the adapter uses to change the selection.
 */
package com.bralerix.app.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovik.inputmethod.databinding.ItemReportViewBinding

class ReportViewHolder(private val binding: ItemReportViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * attachToRoot is false because the RecyclerView attaches the row itself.
         */
        fun create(from: ViewGroup): ReportViewHolder {
            val binding = ItemReportViewBinding.inflate(
                LayoutInflater.from(from.context),
                from,
                false
            )
            return ReportViewHolder(binding)
        }
    }

    fun bind(first: ReportItem, second: (text: String) -> Unit) {
        binding.ivSelect.isSelected = first.isSelected()
        binding.tvReport.text = first.text
        // The listener is replaced on each bind, so a recycled row always reports the text of the
        // item it currently shows.
        binding.llReport.setOnClickListener {
            second.invoke(first.text)
        }
    }
}
