/*
 * Shows one page of the story text editor's texture picker: a six-column grid of texture
 * thumbnails plus an alpha slider. bind creates a TextureAdapter over the page item's texture list
 * and connects the slider to the outer OnFontItemActionListener through AlphaChangeListener.
 * Tapping an unselected texture marks it in the page item, rebinds every row so the highlight
 * moves, and then reports the position. Slider moves are forwarded as alpha changes and previews.
 */
package com.bralerix.app.ui.ins.story.edit.font.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bralerix.app.ui.ins.story.edit.font.adapter.RenteRixTabPagerAdapter
import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import com.bralerix.app.ui.ins.story.widget.AlphaCallback
import com.synovik.inputmethod.databinding.ItemInsRenteRixTextureBinding
import com.synovik.inputmethod.databinding.ViewInsRenteRixTextureBinding
import e1.k_2
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import renterix.InsStoryTexturePageItem

class StoryTexturePagerViewHolder(val binding: ViewInsRenteRixTextureBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): StoryTexturePagerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ViewInsRenteRixTextureBinding.inflate(inflater, parent, false)
            return StoryTexturePagerViewHolder(binding)
        }
    }

    fun bind(texturePageItem: InsStoryTexturePageItem, onFontItemActionListener: RenteRixTabPagerAdapter.OnFontItemActionListener) {
        // The adapter is rebuilt on every bind; selection is kept in texturePageItem, so nothing
        // is lost when the adapter is replaced.
        val adapter = TextureAdapter(texturePageItem, onFontItemActionListener)
        binding.run {
            rvTextureList.layoutManager = GridLayoutManager(root.context, 6)
            rvTextureList.adapter = adapter
            rvTextureList.setHasFixedSize(true)
            alphaSlideView.setOnAlphaChangedListener(AlphaChangeListener(onFontItemActionListener))
            // A null stored alpha leaves the slider at whatever value it already shows; otherwise
            // the value goes through toInt before it is applied.
            texturePageItem.alpha?.also {
                val progress = it.toInt()
                alphaSlideView.setAlphaValue(progress)
            }
        }
    }

    private class TextureAdapter(
        private val texturePageItem: InsStoryTexturePageItem,
        private val onFontItemActionListener: RenteRixTabPagerAdapter.OnFontItemActionListener,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemInsRenteRixTextureBinding.inflate(inflater, parent, false)
            return TextureItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Positions past the end of the texture list bind nothing.
            val item = texturePageItem.textureList.getOrNull(position) ?: return
            if (holder is TextureItemViewHolder) {
                holder.bindItem(item)
                // The listener is replaced on each bind, so it uses this bind's item and position.
                holder.binding.root.setOnClickListener {
                    onTextureItemClick(item, this, position, it)
                }
            }
        }

        private fun onTextureItemClick(
            item: StoryTextureListItem,
            adapter: TextureAdapter,
            position: Int,
            view: View
        ) {
            // Tapping the texture that is already selected does nothing, so onTextureSelected
            // fires only when the selection changes.
            if (!item.selecte) {
                adapter.texturePageItem.selectTexture(position)
                // Rebinds every row so that both the old and the new highlight update; the payload
                // 0 travels with the change.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, 0)
                adapter.onFontItemActionListener.onTextureSelected(position, item)
            }
        }

        override fun getItemCount(): Int {
            return texturePageItem.textureList.size
        }
    }

    /**
     * Note the pairing: slider previews are reported through onFontAlphaPicked, and committed
     * changes through onFontAlphaChange.
     */
    class AlphaChangeListener(
        private val onFontItemActionListener: RenteRixTabPagerAdapter.OnFontItemActionListener
    ) : AlphaCallback {
        override fun onAlphaChanged(alpha: Int) {
            onFontItemActionListener.onFontAlphaChange(alpha)
        }

        override fun onAlphaPreview(alpha: Int) {
            onFontItemActionListener.onFontAlphaPicked(alpha)
        }
    }

    private class TextureItemViewHolder(val binding: ItemInsRenteRixTextureBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: StoryTextureListItem) {
            binding.run {
                // The selection highlight is set on the container, not on the thumbnail image.
                layoutTextureContainer.isSelected = item.selecte
                item.url?.also {
                    // bitmapTransform wraps the k_2 instance as request options that are applied
                    // to each thumbnail load.
                    val options = k_2().run {
                        RequestOptions.bitmapTransform(this)
                    }
                    // Loading into ivTexture ties the request to that view, so Glide cancels the
                    // previous one when the holder is rebound.
                    Glide.with(ivTexture)
                        .load(it)
                        .placeholder(R.drawable.ic_story_font_list_placeholder)
                        .apply(options)
                        .into(ivTexture)
                }
            }
        }
    }
}
