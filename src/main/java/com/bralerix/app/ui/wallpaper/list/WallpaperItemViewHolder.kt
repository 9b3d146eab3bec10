/*
 * Shows the preview image for one grid cell. bind loads the thumbUrl of a Wallpaper or an
 * InsStoryTemplate into previewIV through Glide, and shows the placeholder color while loading and
 * when loading fails. create inflates the row layout.
 */
package com.bralerix.app.ui.wallpaper.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryTemplate
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.synovik.inputmethod.databinding.ItemWallpaperListBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class WallpaperItemViewHolder(private val binding: ItemWallpaperListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Item) {

        if(item is  Wallpaper){
            Glide.with(binding.previewIV)
                .load(item.thumbUrl)
                .placeholder(R.color.bg_common_res_placeholder_color)
                .error(R.color.bg_common_res_placeholder_color)
                .into(binding.previewIV)
        }

        if(item is InsStoryTemplate){
            Glide.with(binding.previewIV)
                .load(item.thumbUrl)
                .placeholder(R.color.bg_common_res_placeholder_color)
                .error(R.color.bg_common_res_placeholder_color)
                .into(binding.previewIV)
        }


    }

    companion object {
        fun create(parent: ViewGroup): WallpaperItemViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself, while
            // inflating against parent still applies its layout params.
            val binding = ItemWallpaperListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return WallpaperItemViewHolder(binding)
        }
    }
}
