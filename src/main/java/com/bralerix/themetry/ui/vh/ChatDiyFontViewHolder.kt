/*
 * Holds the row for the DIY-font guide message. create inflates chat_diy_font_item without
 * attaching it to the parent, and bind copies the message's title into the one text view.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.themetry.ui.chat.ChatMsgDiyFontGuid
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The guide row shown after a DIY font or sticker font was applied.
 */
class ChatDiyFontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

    fun bind(msg: ChatMsgDiyFontGuid?) {
        // A null message or a null title clears the text, so a recycled row never keeps the
        // previous title.
        tvTitle.text = msg?.title.orEmpty()
    }

    companion object {
        fun create(parent: ViewGroup): ChatDiyFontViewHolder {
            return ChatDiyFontViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.chat_diy_font_item, parent, false)
            )
        }
    }
}
