/*
 * Inflates a board row with its parent's context and shows the font's preview string in the row's
 * text view. The text view is looked up once, at construction.
 */
package com.bralerix.zallerio.ui.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.model.ZalleRioResouce
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * One cool font on the board: its preview text, written in the font.
 */
class ZalleRioBoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvPreview: TextView = itemView.findViewById(R.id.tvPreview)

    fun bind(item: ZalleRioResouce) {
        tvPreview.text = item.preview
    }

    companion object {
        /**
         * Inflating with the parent but not attaching lets the RecyclerView add the row itself and
         * apply the parent's layout params.
         */
        fun create(parent: ViewGroup): ZalleRioBoardViewHolder {
            return ZalleRioBoardViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_zallerio_board, parent, false)
            )
        }
    }
}
