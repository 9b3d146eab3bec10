/*
 * Shows a mixed list in which TitleItem entries become title rows and all other entries become
 * icon rows. Only ThemePackItem entries are bound. Their row taps and the taps passed into the
 * holder both report that pack through onCommonItemClickListener. submitList replaces the whole
 * list and redraws it.
 */
package com.bralerix.zallerio.tryout

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import valtara.adapter.ItemListener
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.TitleItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.zallerio.tryout.vh.TryoutIconTitleViewHolder
import com.bralerix.zallerio.tryout.vh.TryoutIconViewHolder

@SuppressLint("NotifyDataSetChanged")
class TryoutIconListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()

    // 设置点击监听器
    var onCommonItemClickListener: ItemListener<ThemePackItem>? = null

    /**
     * View type 1 is for TitleItem and 0 is for everything else, including a position past the
     * end, because getOrNull gives null there. onCreateViewHolder treats any type other than 1 as
     * an icon row.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items.getOrNull(position)) {
        is TitleItem -> 1
        else -> 0
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> TryoutIconTitleViewHolder.create(inflater, parent)
            else -> TryoutIconViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An icon holder given an entry that is not a ThemePackItem is left unbound, and title
        // rows need no binding.
        items[position].let { item ->
            when (holder) {
                is TryoutIconViewHolder -> if (item is ThemePackItem) {
                    holder.bind(item, onCommonItemClickListener)
                    // The listener property is read when the tap happens, so a listener assigned
                    // later still receives row taps.
                    holder.itemView.setOnClickListener {
                        onCommonItemClickListener?.onItemSelected(item)
                    }
                }

                is TryoutIconTitleViewHolder -> {}
            }
        }
    }

    fun submitList(list: List<Item>) {
        // An empty list is ignored and the old rows stay on screen, so this method cannot clear
        // the list.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

}
