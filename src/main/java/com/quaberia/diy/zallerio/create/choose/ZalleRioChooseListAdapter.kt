/*
 * Backs a single-choice list of ZalleRioOptions. setList replaces the whole list. Rows report
 * clicks through onItemClick. The caller then passes the clicked item to selectedForPosition,
 * which moves the selection and refreshes only the rows that changed.
 */
package com.quaberia.diy.zallerio.create.choose

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.model.create.ZalleRioOptions

@SuppressLint("NotifyDataSetChanged")
class ZalleRioChooseListAdapter(context: Context) :
    RecyclerView.Adapter<ChooseItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<ZalleRioOptions>()

    var onItemClick: ((item: ZalleRioOptions) -> Unit)? = null

    /**
     * Options are matched by text, so every option with the same text becomes selected. For
     * example, with [A*, B, C], clicking C marks rows 0 and 2 for refresh.
     */
    fun selectedForPosition(item: ZalleRioOptions) {
        var isChange = true
        val unSelectList = mutableListOf<Int>()
        val doSelectList = mutableListOf<Int>()

        items.forEachIndexed { index, zalleRioOptions ->
            if (zalleRioOptions.hasSelect) {
                if (item.text == zalleRioOptions.text) { // 点击了已经选中项
                    isChange = false
                    // This skips only the current element, and the loop still visits the remaining
                    // options.
                    return@forEachIndexed
                }
                unSelectList.add(index)
            }

            if (zalleRioOptions.text == item.text) {
                zalleRioOptions.hasSelect = true
                doSelectList.add(index)
            } else {
                zalleRioOptions.hasSelect = false
            }
        }
        // Clicking the option that is already selected refreshes no rows.
        if (!isChange) {
            return
        }
        unSelectList.forEach { notifyItemChanged(it) }
        doSelectList.forEach { notifyItemChanged(it) }
    }

    fun setList(list: List<ZalleRioOptions>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseItemViewHolder {
        return ChooseItemViewHolder.create(
            inflater = inflater, parent = parent
        )
    }

    override fun onBindViewHolder(holder: ChooseItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is set again on each bind, so it reports the item at this position.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    override fun getItemCount() = items.size
}
