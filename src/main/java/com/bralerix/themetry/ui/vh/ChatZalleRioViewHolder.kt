/*
 * Holds one cool font in the horizontal recommendation list. create inflates
 * chat_cool_font_list_item. bind shows the resource's preview text and picks a status icon from
 * its added flag.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.model.ZalleRioResourceItem
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * One recommended cool font: its preview text and whether it is already added.
 */
class ChatZalleRioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvPreview: TextView = itemView.findViewById(R.id.tvPreview)
    private val ivStatus: ImageView = itemView.findViewById(R.id.ivStatus)

    fun bind(item: ZalleRioResourceItem) {
        tvPreview.text = item.resource.mPreview
        // An added resource shows ic_font_downloaded and any other shows ic_font_download. Both
        // branches set an image, so a recycled cell never keeps the old status.
        ivStatus.setImageResource(
            if (item.resource.isAdded) R.drawable.ic_font_downloaded else R.drawable.ic_font_download
        )
    }

    companion object {
        fun create(parent: ViewGroup): ChatZalleRioViewHolder {
            return ChatZalleRioViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.chat_cool_font_list_item, parent, false)
            )
        }
    }
}
