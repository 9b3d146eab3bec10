/*
 * Feeds a paging RecyclerView with one page per sticker group. setStickerGroup replaces all groups
 * and redraws every page. onBindViewHolder gives each page its group and the one shared click
 * listener, and taps on a sticker come back through OnClickStickerListener with both the sticker
 * and its group.
 */
package com.bralerix.app.ui.ins.story.edit.sticker.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.sticker.vh.StoryStickerPagerViewHolder

class StoryStickerTabPagerAdapter(private val onClickEmojiListener: OnClickStickerListener) : RecyclerView.Adapter<StoryStickerPagerViewHolder>() {

    private val stickerGroupList = ArrayList<ResStickerItem>()

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not show until this is called again.
     */
    fun setStickerGroup(list: List<ResStickerItem>) {
        this.stickerGroupList.clear()
        this.stickerGroupList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StoryStickerPagerViewHolder, position: Int) {
        val stickerGroup = getStickerGroup(position)
        holder.bind(stickerGroup, onClickEmojiListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryStickerPagerViewHolder {
        return StoryStickerPagerViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return stickerGroupList.size
    }

    /**
     * An index outside the list gives null instead of throwing, and the page holder then binds
     * nothing.
     */
    fun getStickerGroup(index: Int) = stickerGroupList.getOrNull(index)

    interface OnClickStickerListener {
        fun onClickSticker(sticker: ResStickerElement, stickerGroup: ResStickerItem)
    }
}
