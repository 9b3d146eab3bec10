/*
 * Binds one font entry into a list row: it shows the font's preview image through Glide when a
 * preview URL exists, and otherwise renders sample text in the font's own typeface. The selection
 * and loading overlays are set from the item's mutable flags on each bind, so callers must update
 * those flags and rebind the row to change them.
 */
package com.quaberia.diy.theme.res.font.vh

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.bralerix.font.FontInfo
import com.bralerix.widget.gone
import com.bralerix.widget.invisible
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ItemDiyFontViewHolderBinding
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

class DiyFontViewHolder(private val binding: ItemDiyFontViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates without attaching, since RecyclerView adds the row view itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyFontViewHolder {
            val binding = ItemDiyFontViewHolderBinding.inflate(inflater, parent, false)
            return DiyFontViewHolder(binding)
        }
    }

    fun bind(item: DiyFontInfoItem) {
        val context = binding.root.context
        val info = item.info
        val thumb = info.font?.previewUrl
        // A null font and an empty previewUrl both fall back to drawing text with the font's
        // typeface.
        if (thumb.isNullOrEmpty()) {
            // 没有预览图时直接用字体渲染文字
            Glide.with(context).clear(binding.ivContent)
            setTextTypeface(context, info)
        } else {
            binding.tvContent.gone()
            // The text view is hidden here, but the image view is only made visible once a
            // resource is ready.
            Glide.with(context).load(thumb).placeholder(2131099976)
                .error(2131099976)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false lets Glide apply the error drawable to the view as
                        // usual.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // 返回 true，由这里自行设置图片
                        binding.ivContent.setImageDrawable(resource)
                        binding.ivContent.visible()
                        // Returning true tells Glide the resource was consumed, so the drawable is
                        // set and the view revealed here instead of by the target.
                        return true
                    }

                })
                .into(binding.ivContent)
        }
        // Overlays follow the item flags on every bind, so a recycled row does not keep the
        // previous item's state.
        binding.bgSelected.isVisible = item.isSelect
        binding.ivSelected.isVisible = item.isSelect
        binding.bgLoading.isVisible = item.isLoading
        binding.loadingBar.isVisible = item.isLoading
    }

    private fun setTextTypeface(context: Context, item: FontInfo) {
        // Invisible rather than gone, so the image view still takes its space in the layout.
        binding.ivContent.invisible()
        binding.tvContent.visible()
        binding.tvContent.typeface = item.getTypeface(context)
    }
}
