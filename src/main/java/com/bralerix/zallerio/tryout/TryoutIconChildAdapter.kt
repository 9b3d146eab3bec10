/*
 * Feeds a RecyclerView with Icon rows: submitList fills the backing list and stores a single click
 * callback, and onBindViewHolder binds each icon and wires every row to that same callback.
 */
package com.bralerix.zallerio.tryout

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.zallerio.tryout.vh.TryoutIconChildViewHolder

@SuppressLint("NotifyDataSetChanged")
class TryoutIconChildAdapter(
    private val inflater: LayoutInflater
) : RecyclerView.Adapter<TryoutIconChildViewHolder>() {

    private val items = ArrayList<Icon>()
    private var itemClick: (() -> Unit)? = null

    /**
     * An empty list only replaces the callback; the rows already shown stay as they were, and no
     * refresh is triggered.
     */
    fun submitList(list: List<Icon>, click: (() -> Unit)) {
        itemClick = click
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: TryoutIconChildViewHolder, position: Int) {
        holder.bind(items[position])
        // The callback takes no arguments, so a tap does not report which icon was chosen.
        holder.itemView.setOnClickListener {
            itemClick?.invoke()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TryoutIconChildViewHolder {
        return TryoutIconChildViewHolder.create(inflater, parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
