/*
 * Keeps its own copy of the rows and replaces it wholesale on each submitList, then redraws
 * everything. Each bind sets a click listener that posts the row's item as a one-shot Event, so an
 * observer that checks handling acts on each tap only once.
 */
package com.bralerix.zallerio.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.util.Event
import com.bralerix.mix.list.vh.MixZalleRioViewHolder
import com.bralerix.zallerio.model.ZalleRioResourceItem

/**
 * A list of cool fonts, one row each; a tap on a row is handed on once through [itemClickEvent].
 */
class ZalleRioListAdapter(context: Context) : RecyclerView.Adapter<MixZalleRioViewHolder>() {

    private val items = ArrayList<ZalleRioResourceItem>()

    private val _itemClickEvent = MutableLiveData<Event<ZalleRioResourceItem>>()
    val itemClickEvent: LiveData<Event<ZalleRioResourceItem>>? = _itemClickEvent

    fun submitList(list: List<ZalleRioResourceItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MixZalleRioViewHolder.create(parent)

    override fun onBindViewHolder(holder: MixZalleRioViewHolder, position: Int) {
        val item = items[position]
        // The second argument is true only for the last row, so the holder can draw that row
        // differently.
        holder.bind(item, position == items.size - 1)
        holder.itemView.setOnClickListener { _itemClickEvent.value = Event(item) }
    }

    override fun getItemCount() = items.size
}
