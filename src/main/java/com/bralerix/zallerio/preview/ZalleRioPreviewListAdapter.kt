/*
 * Shows a mixed list of Items, drawing ZalleRioPreviewAction entries with the action holder and
 * everything else with the letter holder. setPreviews replaces the whole list.
 * onZalleRioStatusChanged updates the status on every action entry in place. Both redraw all rows.
 * onItemClickListener is handed to holders only when they are created, so it must be set before
 * rows are built, or existing holders keep the old value.
 */
package com.bralerix.zallerio.preview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.data.model.common.Item
import ug.ActionStatus
import zallerio.preview.ZalleRioPreviewAction
import zallerio.preview.ZalleRioPreviewCallback
import zallerio.preview.ZalleRioPreviewLetter

@SuppressLint("NotifyDataSetChanged")
class ZalleRioPreviewListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * setPreviews copies the element references into this list, so later changes to the caller's
     * list stay hidden until setPreviews is called again.
     */
    private val items = mutableListOf<Item>()
    var onItemClickListener: ZalleRioPreviewCallback? = null

    override fun getItemViewType(position: Int): Int {
        // Every item that is not a ZalleRioPreviewAction, even an unrelated Item type, gets the
        // letter layout.
        return when (items[position]) {
            is ZalleRioPreviewAction -> VIEW_TYPE_ACTION
            else -> VIEW_TYPE_LETTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACTION -> ZalleRioActionViewHolder.create(inflater, parent, onItemClickListener)
            else -> ZalleRioPreviewViewHolder.create(inflater, parent, onItemClickListener)
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Because of the safe casts, an item of an unexpected type binds as null; in the letter
        // holder that shows an empty row.
        val item = items.getOrNull(position)
        when (holder) {
            is ZalleRioPreviewViewHolder -> holder.bind(item as? ZalleRioPreviewLetter)
            is ZalleRioActionViewHolder -> holder.bind(item as? ZalleRioPreviewAction)
        }
    }

    fun setPreviews(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * This writes to the same action objects the caller passed in, so the caller's references see
     * the new status too.
     */
    fun onZalleRioStatusChanged(newStatus: ActionStatus) {
        items.forEach {
            if (it is ZalleRioPreviewAction) {
                it.status = newStatus
            }
        }
        notifyDataSetChanged()
    }

    companion object {
        /**
         * onCreateViewHolder checks only for VIEW_TYPE_ACTION, so any other value builds a letter
         * holder.
         */
        const val VIEW_TYPE_LETTER = 1
        const val VIEW_TYPE_ACTION = 2
    }
}
