/*
 * Drives a list of font-editor rows of four kinds: groups, add entries, ads and a done row.
 * setData fills the adapter's own list, getItemViewType maps each item's class to a view type,
 * onCreateViewHolder turns that type into a holder, and onBindViewHolder passes the item on. One
 * ItemListener is shared by every group and add holder.
 */
package com.bralerix.handwriting.editor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.editor.vh.EditAdViewHolder
import com.bralerix.handwriting.editor.vh.EditDoneViewHolder
import com.bralerix.handwriting.editor.vh.EditorAddViewHolder
import com.bralerix.handwriting.editor.vh.EditorGroupViewHolder
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditItemDone
import com.bralerix.handwriting.model.editor.EditorAddItem
import com.bralerix.handwriting.model.editor.EditorItemGroup

class FontEditorListAdapter(context: Context, private val itemListener: ItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_DONE = 1
        private const val VIEW_TYPE_AD = 2
        private const val VIEW_TYPE_GROUP = 3
        private const val VIEW_TYPE_ITEM = 4
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = ArrayList<Item>()

    override fun getItemViewType(position: Int): Int {
        // getOrNull gives null for an out-of-range position, which, like any unlisted item class,
        // falls to the default type 0.
        return when (items.getOrNull(position)) {
            is EditorItemGroup -> VIEW_TYPE_GROUP

            is EditorAddItem -> VIEW_TYPE_ITEM

            is ContentAdItem -> VIEW_TYPE_AD

            is EditItemDone -> VIEW_TYPE_DONE

            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The as? casts hand over null when item and holder kinds don't match, and each holder's
        // bind then draws nothing.
        when (holder) {
            is EditAdViewHolder -> {
                holder.bind(item as? ContentAdItem)
            }

            is EditorAddViewHolder -> {
                holder.bind(item as? EditorAddItem)
            }

            is EditorGroupViewHolder -> {
                holder.bind(item as? EditorItemGroup)
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AD -> EditAdViewHolder.create(inflater, parent)

            VIEW_TYPE_GROUP -> EditorGroupViewHolder.create(inflater, parent, itemListener)

            VIEW_TYPE_DONE -> EditDoneViewHolder.create(inflater, parent)

            else -> EditorAddViewHolder.create(inflater, parent, itemListener)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Item>) {
        // Copying into the adapter's own list means later changes to the caller's list don't
        // appear until setData runs again.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
