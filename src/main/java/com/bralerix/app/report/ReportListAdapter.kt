/*
 * Adapts a list of report items for a RecyclerView and keeps a single selection among them. Each
 * bound row calls back with its text. selectorItem then marks every item whose text matches as
 * selected, clears the rest and redraws all rows. getSelectItem scans for the first selected item
 * and returns it with its index.
 */
package com.bralerix.app.report

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ReportListAdapter : RecyclerView.Adapter<ReportViewHolder>() {

    private val reportList = mutableListOf<ReportItem>()

    fun getSelectItem(): Pair<Int, ReportItem>? {
        reportList.forEachIndexed { index, reportItem ->
            if (reportItem.isSelected()) {
                return Pair(index, reportItem)
            }
        }
        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectorItem(selectText: String) {
        reportList.forEach {
            // Matching is by text, so two items with equal text would both become selected and
            // getSelectItem would report the earlier one.
            it.setSelected(it.text == selectText)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setReportList(list: List<ReportItem>) {
        // Clearing before adding replaces any earlier list instead of appending to it.
        reportList.clear()
        reportList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        return ReportViewHolder.create(parent)
    }

    override fun getItemCount(): Int = reportList.size

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.bind(reportList[position]) {
            selectorItem(it)
        }
    }
}
