/*
 * Shows Item values as header, product and success rows, and keeps one product selection on the
 * ProductConfig objects themselves. A tap on a product row sets isSelect by sku across all
 * products, and getSelectProduct reads the choice back for the activity's purchase.
 */
package com.bralerix.app.ui.subscribe

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.data.model.subscribe.SubscribeHeader
import com.bralerix.app.data.model.subscribe.SubscribeSuccessFul

class SubscribeAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_PRODUCT = 2
        private const val VIEW_TYPE_SUCCESSFUL = 3
    }

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Holds references, not copies, so isSelect changes reach the same objects the caller passed.
     */
    private val items = ArrayList<Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                SubscribeHeaderViewHolder.createViewHolder(layoutInflater, parent)
            }

            VIEW_TYPE_SUCCESSFUL -> {
                SubscribeSuccessViewHolder.create(layoutInflater, parent)
            }

            else -> {
                // Both VIEW_TYPE_PRODUCT and the 0 that getItemViewType returns for any other item
                // land here.
                SubscribeViewHolder.create(layoutInflater, parent)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Item>) {
        items.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is SubscribeHeader -> VIEW_TYPE_HEADER
            is ProductConfig -> VIEW_TYPE_PRODUCT
            is SubscribeSuccessFul -> VIEW_TYPE_SUCCESSFUL
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and success rows get no per-position binding.
        if (holder !is SubscribeViewHolder) {
            return
        }
        val item = items[position]
        // Null when an item of another type reached a product holder.
        val product = item as? ProductConfig
        holder.bind(product)
        holder.itemView.setOnClickListener {
            onSelectedChanged(product)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun onSelectedChanged(product: ProductConfig?) {
        for ((index, item) in items.withIndex()) {
            if (item is ProductConfig) {
                item.isSelect = item.sku == product?.sku
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the first selected product in list order, or null when none is selected or the list
     * is empty.
     */
    fun getSelectProduct(): ProductConfig? {
        for (item in items) {
            if (item !is ProductConfig) {
                continue
            }
            if (item.isSelect) {
                return item
            }
        }
        return null
    }

}
