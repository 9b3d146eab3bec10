/*
 * Builds one pager page for an emoji group. bind gives the page's list a six-column grid and a new
 * inner adapter over the group's emoji strings. Each cell shows one string, and a tap on it passes
 * that string to the listener handed down from the tab pager adapter.
 */
package com.bralerix.app.ui.ins.story.edit.emoji.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.ins.story.edit.emoji.adapter.StoryEmojiTabPagerAdapter
import com.synovik.inputmethod.databinding.ItemInsStoryEmojiBinding
import com.synovik.inputmethod.databinding.ViewInsStoryResListBinding
import storyemoji.EmojiGroup

class StoryEmojiPagerViewHolder(val binding: ViewInsStoryResListBinding)
    : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): StoryEmojiPagerViewHolder {
                val binding = ViewInsStoryResListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return StoryEmojiPagerViewHolder(binding)
            }
        }

    fun bind(emojiGroup: EmojiGroup?, onClickEmojiListener: StoryEmojiTabPagerAdapter.OnClickEmojiListener) {
        // When the group or its emoji list is null, the page's layout manager and adapter are left
        // unchanged.
        emojiGroup?.emojiList?.let { list ->
            binding.rvList.layoutManager = GridLayoutManager(binding.rvList.context, 6)
            binding.rvList.adapter = EmojiGroupAdapter(list, onClickEmojiListener)
        }
    }


    private class EmojiGroupAdapter(
        private val items: List<String>,
        private val onClickListener: StoryEmojiTabPagerAdapter.OnClickEmojiListener,
    ) : RecyclerView.Adapter<EmojiViewHolder>() {

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            // A position beyond the list leaves the cell unbound.
            val item = items.getOrNull(position) ?: return
            holder.bind(item)
            // The click listener is replaced on every bind, so a recycled cell reports the emoji
            // it now shows rather than the one it showed before.
            holder.binding.tvContent.setOnClickListener {
                onClickListener.onClickEmoji(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            val binding = ItemInsStoryEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EmojiViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size
    }

    private class EmojiViewHolder(val binding: ItemInsStoryEmojiBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(emoji: String) {
            binding.tvContent.text = emoji
        }

    }
}
