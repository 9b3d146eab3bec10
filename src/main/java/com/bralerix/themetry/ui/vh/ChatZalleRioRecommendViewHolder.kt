/*
 * Holds a cool-font recommendation row. Each holder owns its own ChatZalleRioListAdapter, which
 * init wires once to the inner horizontal RecyclerView. bind sets the title and hands the
 * message's items to that adapter.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.themetry.ui.ChatZalleRioListAdapter
import com.bralerix.themetry.ui.chat.ChatMsgZalleRioRecommend
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The cool-font recommendation row: the category's title over a sideways list of its fonts, with
 * the ad or its placeholder among them.
 */
class ChatZalleRioRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    /**
     * There is one adapter per holder, kept across binds, so rebinding reuses it rather than
     * building a new inner list.
     */
    private val listAdapter = ChatZalleRioListAdapter()

    init {
        itemView.findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = listAdapter
        }
    }

    fun bind(msg: ChatMsgZalleRioRecommend) {
        tvTitle.text = msg.title
        // This runs on every bind, so the inner adapter always gets the items of the message now
        // bound, including after the row is recycled.
        listAdapter.submitList(msg.items)
    }

    companion object {
        fun create(parent: ViewGroup): ChatZalleRioRecommendViewHolder {
            return ChatZalleRioRecommendViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.chat_zallerio_recommend_item, parent, false)
            )
        }
    }
}
