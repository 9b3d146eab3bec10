/*
 * Base holder for one content row. bind fills the title and preview, shows either the download or
 * the delete icon according to the unlocked flag, and wires clicks to the adapter's listener.
 * Subclasses supply the concrete views and draw the icon tag.
 */
package com.bralerix.app.main.britenix.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBritenixViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected abstract val rootView: ViewGroup

    protected abstract val viewTitle: TextView

    protected abstract val viewPreview: TextView

    protected abstract val viewDownload: ImageView

    protected abstract val viewDelete: ImageView

    protected abstract val viewIconTag: ImageView

    abstract fun setIconTag(britenixItem: BritenixViewItem?)

    fun bind(britenixItem: BritenixViewItem?, onItemListener: BritenixListAdapter.ItemActionListener?) {
        if (britenixItem == null) {
            return
        }
        viewTitle.text = britenixItem.title
        viewPreview.text = britenixItem.preview

        if (britenixItem.unlocked) {
            viewDownload.visibility = View.GONE
            viewDelete.visibility = View.VISIBLE
        } else {
            viewDownload.visibility = View.VISIBLE
            viewDelete.visibility = View.GONE
        }

        // Without a listener, click handlers and the icon tag are left as an earlier bind of this
        // recycled holder set them.
        if (onItemListener == null) return

        val onClick = View.OnClickListener {
            if (!britenixItem.unlocked) {
                // Row and download clicks report action 1 only while the item is locked. Delete
                // always reports action 2.
                onItemListener.onActionClick(1, britenixItem)
            }
        }

        rootView.setOnClickListener(onClick)
        viewDownload.setOnClickListener(onClick)
        viewDelete.setOnClickListener {
            onItemListener.onActionClick(2, britenixItem)
        }

        setIconTag(britenixItem)
    }
}
