/*
 * Shows a mixed list of editor entries (groups, add entries, ads and a done marker), each with its
 * own kind of view holder. getItemViewType turns each item's runtime class into a view-type
 * constant, and onCreateViewHolder turns that constant into a holder. onBindViewHolder then picks
 * the cast by the holder's class, so the three mappings must stay in step. The list stays empty
 * until setData is called, and each call replaces the whole list. itemListener is passed only to
 * the group and add holders.
 */
package com.quaberia.diy.zallerio.editor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.editor.vh.ZalleRioEditorGroupViewHolder
import com.quaberia.diy.zallerio.model.editor.ZalleRioEditorGroup
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.editor.ItemListener
import com.bralerix.handwriting.editor.vh.EditAdViewHolder
import com.bralerix.handwriting.editor.vh.EditDoneViewHolder
import com.bralerix.handwriting.editor.vh.EditorAddViewHolder
import com.bralerix.handwriting.model.ContentAdItem
import com.bralerix.handwriting.model.editor.EditItemDone
import com.bralerix.handwriting.model.editor.EditorAddItem

class ZalleRioEditorListAdapter(context: Context, private val itemListener: ItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<Item> = ArrayList()
    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        // getOrNull turns an out-of-range position into null, which falls to the else branch. Both
        // that case and any unknown item class get the base adapter's type 0.
        return when (items.getOrNull(position)) {
            is ZalleRioEditorGroup -> {
                VIEW_TYPE_GROUP
            }
            is EditorAddItem -> {
                VIEW_TYPE_ITEM
            }
            is ContentAdItem -> {
                VIEW_TYPE_AD
            }
            is EditItemDone -> {
                VIEW_TYPE_DONE
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is EditAdViewHolder -> {
                // If the item's class does not match the holder, the safe cast hands null to bind
                // rather than throwing.
                holder.bind(item as? ContentAdItem)
            }
            is EditorAddViewHolder -> {
                holder.bind(item as? EditorAddItem)
            }
            is ZalleRioEditorGroupViewHolder -> {
                val groupItem = item as? ZalleRioEditorGroup
                holder.bind(groupItem)
            }
            is EditDoneViewHolder -> {
                holder.bind(item as? EditItemDone)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            VIEW_TYPE_DONE -> {
                EditDoneViewHolder.create(inflater, parent)
            }
            VIEW_TYPE_AD -> {
                EditAdViewHolder.create(inflater, parent)
            }
            VIEW_TYPE_GROUP -> {
                ZalleRioEditorGroupViewHolder.create(inflater, parent, itemListener)
            }
            else -> {
                // This branch catches VIEW_TYPE_ITEM and also type 0, so unknown items are drawn
                // as add entries.
                EditorAddViewHolder.create(inflater, parent, itemListener)
            }
        }
        return viewHolder
    }

    /**
     * Every call redraws all rows and runs no diff, which is why the lint warning is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Item>) {
        // The caller's elements are copied here, so later changes to that list show up only after
        // setData is called again.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These values only act as keys between getItemViewType and onCreateViewHolder. They must stay
     * distinct from each other, and none may be 0, the base type that unknown items receive.
     */
    companion object {
        private const val VIEW_TYPE_ITEM = 4
        private const val VIEW_TYPE_AD = 2
        private const val VIEW_TYPE_DONE = 1
        private const val VIEW_TYPE_GROUP = 3
    }
}
