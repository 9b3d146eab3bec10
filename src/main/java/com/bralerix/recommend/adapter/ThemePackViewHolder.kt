/*
 * Shows a theme pack's thumbnail in a RecyclerView item. create inflates the item layout into a
 * holder, and bind then loads the pack's thumbUrl with Glide into the preview image, showing a
 * placeholder drawable until the image arrives.
 */
package com.bralerix.recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.synovik.inputmethod.databinding.ItemThemePackBinding

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class ThemePackViewHolder(private val binding: ItemThemePackBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * resourceId defaults to the recommend placeholder background, and callers may pass another
     * drawable.
     */
    fun bind(themePackItem: ThemePackItem, @DrawableRes resourceId: Int = R.drawable.background_recommend_placeholder) {
        Glide.with(binding.root.context).load(themePackItem.thumbUrl)
            .placeholder(resourceId)
            .into(binding.previewIV)
    }

    companion object Factory {
        fun create(parent: ViewGroup): ThemePackViewHolder {
            val binding = ItemThemePackBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ThemePackViewHolder(binding)
        }
    }
}
