/*
 * Holds a message the user sent. One layout carries both a text view and a sticker image, and bind
 * shows whichever one matches the message's subtype. create inflates chat_input_msg_item without
 * attaching it.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.themetry.ui.chat.ChatMessage
import com.bralerix.themetry.ui.chat.ChatMsgInputSticker
import com.bralerix.themetry.ui.chat.ChatMsgInputText
import com.bumptech.glide.Glide
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * What the user sent in the try-out chat: typed text, or a sticker the keyboard committed.
 */
class ChatInputMsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvMsg: TextView = itemView.findViewById(R.id.tvMsg)
    private val ivSticker: ImageView = itemView.findViewById(R.id.ivSticker)

    fun bind(msg: ChatMessage) {
        // Visibility is set for both views before any content, so a row recycled from a sticker to
        // text hides the old image. A message of neither subtype hides both views.
        tvMsg.isVisible = msg is ChatMsgInputText
        ivSticker.isVisible = msg is ChatMsgInputSticker
        if (msg is ChatMsgInputText) {
            tvMsg.text = msg.text
        } else if (msg is ChatMsgInputSticker) {
            // Glide loads the sticker's uri into the image view and ties the load to that view's
            // lifetime. A new load into the same view replaces the previous request.
            Glide.with(ivSticker).load(msg.uri).into(ivSticker)
        }
    }

    companion object {
        fun create(parent: ViewGroup): ChatInputMsgViewHolder {
            return ChatInputMsgViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.chat_input_msg_item, parent, false)
            )
        }
    }
}
