/*
 * Supplies the pages of the story font editor's tab pager, with a texture page for
 * InsStoryTexturePageItem and a font page for every other item. setPagerItems replaces the whole
 * page list. setStartInput and setFinishInput store the input state on each InsRenteRixPageItem
 * and rebind the first of them. Each holder receives the shared action listener so that page
 * controls report back to the host.
 */
package com.bralerix.app.ui.ins.story.edit.font.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.app.ui.ins.story.edit.font.vh.RenteRixPagerViewHolder
import com.bralerix.app.ui.ins.story.edit.font.vh.StoryTexturePagerViewHolder
import renterix.InsRenteRixPageItem
import renterix.InsStoryTexturePageItem
import renterix.RenteRixInputState
import renterix.RenteRixListItem
import renterix.StoryPageItem

class RenteRixTabPagerAdapter(
    private val onFontItemActionListener: OnFontItemActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_FONT = 1
        const val VIEW_TYPE_TEXTURE = 2
    }

    /**
     * Holds the adapter's own copy of the pages, filled only through setPagerItems.
     */
    private val fontTabResourceList = mutableListOf<StoryPageItem>()

    override fun getItemViewType(position: Int): Int {
        // Returns the font type for any position outside the list as well, through getOrNull.
        return when (fontTabResourceList.getOrNull(position)) {
            is InsStoryTexturePageItem -> VIEW_TYPE_TEXTURE
            else -> VIEW_TYPE_FONT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            VIEW_TYPE_TEXTURE -> StoryTexturePagerViewHolder.create(parent)
            else -> RenteRixPagerViewHolder.create(parent)
        }
    }

    /**
     * A holder whose item is not the matching page type is left unbound, because the casts yield
     * null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pagerItem = fontTabResourceList.getOrNull(position)
        if (holder is RenteRixPagerViewHolder) {
            (pagerItem as? InsRenteRixPageItem)?.let {
                holder.bind(it, onFontItemActionListener)
            }
        } else if (holder is StoryTexturePagerViewHolder) {
            (pagerItem as? InsStoryTexturePageItem)?.let {
                holder.bind(it, onFontItemActionListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return fontTabResourceList.size
    }

    /**
     * Copies the items instead of keeping the caller's list, so later changes to that list do not
     * reach the pager until this is called again.
     */
    fun setPagerItems(items: List<StoryPageItem>) {
        this.fontTabResourceList.clear()
        this.fontTabResourceList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Works like setFinishInput: every font page item gets the same state object.
     */
    fun setStartInput(inputState: RenteRixInputState) {
        fontTabResourceList.forEach { storyTabResource ->
            (storyTabResource as? InsRenteRixPageItem)?.let {
                it.inputState = inputState
            }
        }
        notifyFontStylePageChanged()
    }

    fun setFinishInput(inputState: RenteRixInputState) {
        fontTabResourceList.forEach { storyTabResource ->
            (storyTabResource as? InsRenteRixPageItem)?.let {
                it.inputState = inputState
            }
        }
        notifyFontStylePageChanged()
    }

    /**
     * Only the first font page is rebound. For pages [texture, font, font], index 1 is notified,
     * while the item at index 2 gets the new state without a rebind. indexOfFirst returns -1 when
     * there is no font page, and nothing is notified.
     */
    private fun notifyFontStylePageChanged() {
        fontTabResourceList.indexOfFirst { it is InsRenteRixPageItem }.takeIf { it >= 0 }?.also {
            notifyItemChanged(it)
        }
    }


    interface OnFontItemActionListener {
        fun onFontAlphaChange(alpha: Int)
        fun onFontAlphaPicked(alpha: Int)
        fun onFontSelected(position: Int, item: RenteRixListItem)
        fun onTextureSelected(position: Int, item: StoryTextureListItem)
        fun onInputFinishClick()
        fun onInputEditClick()
    }
}
