/*
 * Shows an append-only chat list in which each ChatMessage supplies its own view type.
 * onCreateViewHolder maps that type to a holder class, and onBindViewHolder feeds the message to
 * the holder by checking the holder's class. New messages arrive only through submitChatMsg and
 * are always appended at the end. refreshStatus walks the recommend messages and rebinds those
 * whose resources' isAdded flags no longer match ZalleRioManager's resource list.
 */
package com.bralerix.themetry.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.themetry.ui.chat.ChatMessage
import com.bralerix.themetry.ui.chat.ChatMsgZalleRioRecommend
import com.bralerix.themetry.ui.chat.ChatMsgDiyZalleRioGuid
import com.bralerix.themetry.ui.chat.ChatMsgDiyFontGuid
import com.bralerix.themetry.ui.chat.ChatMsgGreeting
import com.bralerix.themetry.ui.vh.ChatZalleRioRecommendViewHolder
import com.bralerix.themetry.ui.vh.ChatDiyZalleRioViewHolder
import com.bralerix.themetry.ui.vh.ChatDiyFontViewHolder
import com.bralerix.themetry.ui.vh.ChatGreetingViewHolder
import com.bralerix.themetry.ui.vh.ChatInputMsgViewHolder

class TryoutChatListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val chatList = mutableListOf<ChatMessage>()
    /**
     * The listener is read only when a DIY holder is created, so it must be set before those rows
     * first appear; a later change does not reach holders that already exist.
     */
    var stateListener: StateListener? = null

    override fun getItemCount() = chatList.size

    override fun getItemViewType(position: Int): Int {
        return chatList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chatMsg = chatList[position]
        if (holder is ChatGreetingViewHolder) {
            // The as? casts here pass null to the holder when the message class does not match,
            // whereas the recommend branch below uses a plain cast and throws on a mismatch.
            holder.bind(chatMsg as? ChatMsgGreeting)
        } else if (holder is ChatDiyFontViewHolder) {
            holder.bind(chatMsg as? ChatMsgDiyFontGuid)
        } else if (holder is ChatZalleRioRecommendViewHolder) {
            holder.bind(chatMsg as ChatMsgZalleRioRecommend)
        } else if (holder is ChatInputMsgViewHolder) {
            // The input holder takes the message as a plain ChatMessage and serves both view types
            // 4 and 6.
            holder.bind(chatMsg)
        } else if (holder is ChatDiyZalleRioViewHolder) {
            holder.bind(chatMsg as? ChatMsgDiyZalleRioGuid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types come from ChatMessage.viewType
        return when (viewType) {
            // Any view type not listed, for example 0, 1 or 5, falls to the greeting holder.
            7 -> ChatDiyFontViewHolder.create(parent)
            8 -> ChatZalleRioRecommendViewHolder.create(parent)

            4,
            6 -> ChatInputMsgViewHolder.create(parent)
            9 -> ChatDiyZalleRioViewHolder.create(parent, stateListener)
            else -> ChatGreetingViewHolder.create(parent)
        }
    }

    /**
     * Syncs each recommended font's isAdded flag with ZalleRioManager's resource list. Only rows
     * whose flags actually changed are rebound.
     */
    fun refreshStatus() {
        chatList.forEachIndexed { index, item ->
            if (item is ChatMsgZalleRioRecommend) {
                // The list is fetched again for each recommend message. A resource counts as added
                // when this list contains it.
                val downloadedResources = ZalleRioManager.getInstance().resourceList
                var hasChanged = false
                // Only ZalleRioResourceItem entries are checked; other entries are skipped.
                item.items.forEach {
                    if (it is ZalleRioResourceItem) {
                        val isAdded = downloadedResources.contains(it.resource)
                        if (it.resource.isAdded != isAdded) {
                            it.resource.isAdded = isAdded
                            hasChanged = true
                        }
                    }
                }

                // Rebinding only this position leaves rows whose flags were already current
                // untouched.
                if (hasChanged) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    fun submitChatMsg(chatMsg: ChatMessage) {
        chatList.add(chatMsg)
        // After the add, the new item sits at size - 1, so the first message goes to position 0.
        notifyItemInserted(chatList.size - 1)
    }

    companion object {
        const val VIEW_TYPE_CHAT_TITLE = 0
        const val VIEW_TYPE_CHAT_AD = 1
    }

}
