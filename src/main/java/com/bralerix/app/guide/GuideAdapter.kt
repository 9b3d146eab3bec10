/*
 * Shows a list of GuideItem rows in a RecyclerView, with one of three row kinds picked from each
 * item's type. getItemViewType returns the item's type, which is a layout resource id.
 * RecyclerView hands that id back to onCreateViewHolder, where it chooses which binding to inflate
 * and which holder wraps it. onBindViewHolder then calls the holder's bind, and each subclass
 * reads resId or text in its own way. Any type other than the image or title layout falls through
 * to the description row.
 */
package com.bralerix.app.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synovik.inputmethod.databinding.ThemePackGuideItemDescBinding
import com.synovik.inputmethod.databinding.ThemePackGuideItemImgBinding
import com.synovik.inputmethod.databinding.ThemePackGuideItemTitleBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class GuideAdapter(private val items: List<GuideItem>) : RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {
    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val binding = LayoutInflater.from(parent.context)
        val holder: GuideViewHolder = when (viewType) {
            R.layout.theme_pack_guide_item_img -> {
                val inflate = ThemePackGuideItemImgBinding.inflate(binding, parent, false)
                ImageViewHolder(inflate)
            }

            R.layout.theme_pack_guide_item_title -> {
                val inflate = ThemePackGuideItemTitleBinding.inflate(binding, parent, false)
                TitleViewHolder(inflate)
            }

            else -> {
                // Any unrecognised view type, not only the desc layout id, gets a description row.
                val inflate = ThemePackGuideItemDescBinding.inflate(binding, parent, false)
                DescViewHolder(inflate)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The layout id doubles as the view type key, and RecyclerView recycles holders only between
     * rows with equal keys.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    abstract class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: GuideItem)
    }

    class TitleViewHolder(private val binding: ThemePackGuideItemTitleBinding) : GuideViewHolder(binding.root) {
        override fun bind(item: GuideItem) {
            // For title rows resId is read as a string resource, and the binding's root is itself
            // the TextView.
            binding.root.text = itemView.context.getString(item.resId)
        }
    }

    class ImageViewHolder(private val binding: ThemePackGuideItemImgBinding) : GuideViewHolder(binding.root) {
        override fun bind(item: GuideItem) {
            // For image rows resId is treated as a drawable, which Glide loads into the root
            // ImageView; rebinding a recycled holder replaces the earlier request on that view.
            Glide.with(binding.root).load(item.resId).into(binding.root)
        }
    }

    class DescViewHolder(private val binding: ThemePackGuideItemDescBinding) : GuideViewHolder(binding.root) {
        override fun bind(item: GuideItem) {
            // Non-empty text takes priority over resId, so callers with formatted strings can pass
            // resId 0. Empty text falls back to getString(resId).
            if (item.text.isEmpty()) {
                binding.root.text = itemView.context.getString(item.resId)
            } else {
                binding.root.text = item.text
            }
        }
    }
}
