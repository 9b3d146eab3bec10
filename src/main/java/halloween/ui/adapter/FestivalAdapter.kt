/*
 * Keeps a flat list of FestivalViewItem and shows each row through a FestivalViewHolder, passing
 * the shared click listener to every holder it creates. setList replaces the whole list and
 * redraws it, and getPosition finds a row by its key.
 */
package halloween.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import halloween.data.module.FestivalViewItem
import halloween.ui.viewholder.FestivalViewHolder

class FestivalAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val list = ArrayList<FestivalViewItem>()
    /**
     * This is read only inside onCreateViewHolder, so a change made after holders exist is not
     * passed to them by this adapter.
     */
    var listener: FestivalViewHolder.FestivalClickListener? = null

    fun setList(data: List<FestivalViewItem>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Returns -1 when no item has that key; if several items share the key, the first index wins.
     */
    fun getPosition(key: String): Int {
        return list.indexOfFirst { item ->
            item.key == key
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FestivalViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list.getOrNull(position) ?: return
        if (holder is FestivalViewHolder) {
            holder.bindHolder(item)
        }
    }
}
