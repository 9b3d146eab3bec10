/*
 * Holds the chat's greeting row, which create inflates from chat_greeting_item. bind writes the
 * message's greeting and time strings into their two text views.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.themetry.ui.chat.ChatMsgGreeting
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The try-out chat's opening row: the greeting and the time it was posted.
 */
class ChatGreetingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvGreeting: TextView = itemView.findViewById(R.id.tvGreeting)
    private val tvTime: TextView = itemView.findViewById(R.id.tvTime)

    fun bind(msg: ChatMsgGreeting?) {
        // A null message or null fields give empty text. A recycled row is therefore cleared
        // instead of showing an earlier greeting or time.
        tvGreeting.text = msg?.greeting.orEmpty()
        tvTime.text = msg?.time.orEmpty()
    }

    companion object {
        fun create(parent: ViewGroup): ChatGreetingViewHolder {
            return ChatGreetingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.chat_greeting_item, parent, false)
            )
        }
    }
}
