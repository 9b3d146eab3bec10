/*
 * Holds the DIY cool-font guide row. create passes an optional StateListener on to the
 * constructor. bind sets the title and shows the go button only when the message's hasShowGo is
 * true.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.themetry.ui.StateListener
import com.bralerix.themetry.ui.chat.ChatMsgDiyZalleRioGuid
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The DIY cool-font guide row; its button, shown when the message asks for it, tells
 * [stateListener].
 */
class ChatDiyZalleRioViewHolder(
    itemView: View,
    private val stateListener: StateListener?
) : RecyclerView.ViewHolder(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val tvGo: TextView = itemView.findViewById(R.id.tvGo)

    fun bind(msg: ChatMsgDiyZalleRioGuid?) {
        tvTitle.text = msg?.title.orEmpty()
        // msg?.hasShowGo is null when the message is null, and the == true test turns that null
        // into hidden, as it does a false flag.
        tvGo.isVisible = msg?.hasShowGo == true
        // The listener is set again on each bind and replaces the previous one. With no
        // StateListener, a click does nothing.
        tvGo.setOnClickListener { stateListener?.onStateChanged() }
    }

    companion object {
        fun create(parent: ViewGroup, stateListener: StateListener?): ChatDiyZalleRioViewHolder {
            return ChatDiyZalleRioViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.chat_diy_zallerio_item, parent, false),
                stateListener
            )
        }
    }
}
