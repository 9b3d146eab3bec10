/*
 * Shows one page of the sticker pager. bind puts the group's stickers into a four-column grid with
 * a new inner adapter each time. Each cell loads its sticker image with Glide. A tap on a cell
 * calls the listener with that sticker and the group the page was bound with. Each image load also
 * writes its outcome to the sticker's isDownloaded flag.
 */
package com.bralerix.app.ui.ins.story.edit.sticker.vh

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralerix.app.data.model.sticker.ResStickerElement
import com.bralerix.app.data.model.sticker.ResStickerItem
import com.bralerix.app.ui.ins.story.edit.sticker.adapter.StoryStickerTabPagerAdapter
import com.synovik.inputmethod.databinding.ItemInsStoryStickerBinding
import com.synovik.inputmethod.databinding.ViewInsStoryResListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class StoryStickerPagerViewHolder(val binding: ViewInsStoryResListBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        stickerGroup: ResStickerItem?,
        onClickEmojiListener: StoryStickerTabPagerAdapter.OnClickStickerListener
    ) {

        // A null group, a group with no content or content with no configs returns early, and the
        // list's current layout manager and adapter stay as they are.
        val stickerElements = stickerGroup?.stickerContent?.stickerConfigs ?: return

        binding.rvList.apply {
            // The layout manager and adapter are replaced on every bind, so no grid state carries
            // over from a page's previous group. With 4 columns, 10 stickers fill three rows of 4,
            // 4 and 2.
            layoutManager = GridLayoutManager(context, 4)
            adapter = StickerElementAdapter(stickerGroup, stickerElements, onClickEmojiListener)
        }
    }

    private class StickerElementAdapter(
        private val stickerGroup: ResStickerItem,
        private val stickerElements: List<ResStickerElement>,
        private val onClickStickerListener: StoryStickerTabPagerAdapter.OnClickStickerListener
    ) : RecyclerView.Adapter<StickerElementViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerElementViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return StickerElementViewHolder((ItemInsStoryStickerBinding.inflate(layoutInflater, parent, false)))
        }

        override fun getItemCount() = stickerElements.size

        override fun onBindViewHolder(holder: StickerElementViewHolder, position: Int) {
            // A position outside the list binds nothing and sets no click listener.
            val stickerElement = stickerElements.getOrNull(position) ?: return
            holder.bind(stickerElement)
            // The listener is set again on each bind, so a recycled cell reports the sticker now
            // at its position rather than the one it showed before.
            holder.binding.tvContent.setOnClickListener { view ->
                onStickerClicked(stickerElement, view)
            }
        }

        private fun onStickerClicked(sticker: ResStickerElement, view: View) {
            onClickStickerListener.onClickSticker(sticker, stickerGroup)
        }
    }

    class StickerElementViewHolder(val binding: ItemInsStoryStickerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(element: ResStickerElement?) {
            element ?: return
            // If there is no url, no load starts and isDownloaded is left unchanged.
            val url = element.url ?: return
            binding.tvContent.run {
                // Glide.with(view) ties the request to the view's lifecycle. A new into() on the
                // same view cancels that view's earlier request, so a recycled cell does not get a
                // stale image.
                Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.ic_story_sticker_list_placeholder)
                    .listener(StickerLoadListener(element))
                    .into(this)
            }
        }

        // Records on the sticker whether its image could be loaded.
        private class StickerLoadListener(private val sticker: ResStickerElement) : RequestListener<Drawable> {
            /**
             * Returning false lets Glide carry on with its normal failure handling for the target.
             */
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                sticker.isDownloaded = false
                return false
            }

            /**
             * Returning false lets Glide set the drawable on the view itself.
             */
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                sticker.isDownloaded = true
                return false
            }

        }
    }

    companion object {
        /**
         * The layout is inflated without being attached, because RecyclerView attaches the view
         * itself.
         */
        fun create(parent: ViewGroup): StoryStickerPagerViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ViewInsStoryResListBinding.inflate(layoutInflater, parent, false)
            return StoryStickerPagerViewHolder(binding)
        }


    }
}
