/*
 * Shows the installed DIY icons in one of two row layouts, picking the layout from how many items
 * are loaded. setList replaces the whole list and redraws it, and onBindViewHolder then hands each
 * DiyIconItem to whichever holder type was created.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.synovik.inputmethod.databinding.ItemIconInstallSuccessStyle1Binding
import com.synovik.inputmethod.databinding.ItemIconInstallSuccessStyle2Binding

class DiyIconSuccessAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<DiyIconItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The style is decided from the list size when each holder is created: four or more items
        // give style 1 rows, so three items give style 2.
        if (items.size >= 4) {
            val layoutInflater = LayoutInflater.from(parent.context)
            return createIconView1Holder(layoutInflater, parent)
        } else {
            val layoutInflater = LayoutInflater.from(parent.context)
            return createIconView2Holder(layoutInflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Holders of any other type are left unbound.
        when (holder) {
            is IconView1Holder -> holder.bind(item)
            is IconView2Holder -> holder.bind(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun createIconView1Holder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): IconView1Holder {
        return IconView1Holder(ItemIconInstallSuccessStyle1Binding.inflate(layoutInflater,
            parent,
            false))
    }

    private fun createIconView2Holder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): IconView2Holder {
        return IconView2Holder(ItemIconInstallSuccessStyle2Binding.inflate(layoutInflater,
            parent,
            false))
    }

    fun setList(list: List<DiyIconItem>) {
        this.items.clear()
        items += list
        notifyDataSetChanged()
    }
}
