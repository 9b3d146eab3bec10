/*
 * Binds a list item to a preview image. The holder is built through create, which inflates the
 * item layout, and bind loads the item's thumbnail URL into that image with Glide.
 */
package com.bralerix.mix.list.vh

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.synovik.inputmethod.databinding.ItemMixWallpaperBinding

class MixWallpaperViewHolder(private val binding: ItemMixWallpaperBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Only Wallpaper and InsStoryTemplate items start an image load; any other Item starts no load
     * and leaves the preview as it is.
     */
    fun bind(item: Item) {
        if (item is Wallpaper) {
            Glide.with(binding.previewIV).load(item.thumbUrl).into(binding.previewIV)
        }
        if (item is InsStoryTemplate) {
            Glide.with(binding.previewIV).load(item.thumbUrl).into(binding.previewIV)
        }
    }

    companion object {
        fun create(parent: ViewGroup): MixWallpaperViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = ItemMixWallpaperBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            return MixWallpaperViewHolder(binding)
        }
    }
}
