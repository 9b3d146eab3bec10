/*
 * Lists ZalleRioResouce entries on a board and publishes each row tap as an Event holding that
 * entry on itemClickEvent. The adapter keeps no selection state, so observers of the LiveData
 * decide what a tap does.
 */
package com.bralerix.zallerio.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.util.Event
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.ui.adapter.holder.ZalleRioBoardViewHolder

class ZalleRioBoardAdapter : RecyclerView.Adapter<ZalleRioBoardViewHolder>() {

    private val items = mutableListOf<ZalleRioResouce>()

    private val _itemClickEvent: MutableLiveData<Event<ZalleRioResouce>> = MutableLiveData()
    val itemClickEvent: LiveData<Event<ZalleRioResouce>> = _itemClickEvent

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ZalleRioResouce>) {
        // The list is replaced wholesale, so an empty list clears the board.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ZalleRioBoardViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // setValue runs on the main thread, where click listeners are called. The entry posted
            // is the one captured when the row was bound.
            _itemClickEvent.value = Event(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZalleRioBoardViewHolder {
        return ZalleRioBoardViewHolder.create(parent)
    }

    override fun getItemCount(): Int = items.size
}
