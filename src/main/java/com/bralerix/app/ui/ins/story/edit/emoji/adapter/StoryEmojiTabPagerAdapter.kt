/*
 * Supplies one pager page per emoji group. Each page holder receives its group and the listener
 * given to the constructor, so a tap on any emoji in any page reaches that one listener.
 */
package com.bralerix.app.ui.ins.story.edit.emoji.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.ins.story.edit.emoji.vh.StoryEmojiPagerViewHolder
import storyemoji.EmojiGroup

class StoryEmojiTabPagerAdapter(private val onClickEmojiListener: OnClickEmojiListener) : RecyclerView.Adapter<StoryEmojiPagerViewHolder>(){

    private val emojiGroupList = ArrayList<EmojiGroup>()

    /**
     * Replaces the whole list rather than merging into it. Elements are copied into this adapter's
     * own list, so later changes to the caller's list show only after another call.
     * notifyDataSetChanged then rebinds every page.
     */
    fun setEmojiGroup(list: List<EmojiGroup>) {
        this.emojiGroupList.clear()
        this.emojiGroupList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StoryEmojiPagerViewHolder, position: Int) {
        // getOrNull hands null to bind for a position outside the list instead of throwing.
        holder.bind(emojiGroupList.getOrNull(position), onClickEmojiListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryEmojiPagerViewHolder {
        return StoryEmojiPagerViewHolder.create(parent)
    }

    fun getEmojiGroup(position: Int): EmojiGroup? {
        return emojiGroupList.getOrNull(position)
    }

    override fun getItemCount(): Int = emojiGroupList.size

    interface OnClickEmojiListener {
        fun onClickEmoji(emoji: String)
    }
}
