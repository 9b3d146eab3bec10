/*
 * Shows one font in the preview list, either as a preview image or as text drawn in the font
 * itself. bind chooses by the font's previewUrl. With none, setTextTypeface hides the image and
 * shows tvContent in the typeface. With one, tvContent is hidden but keeps its space while Glide
 * loads the image, and the listener puts the result into ivContent. The selection and loading
 * overlays follow isSelect and isLoading.
 */
package com.quaberia.diy.theme.preview.optimize.vh

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.bralerix.font.FontInfo
import com.bralerix.widget.gone
import com.bralerix.widget.invisible
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ItemDiyPreviewFontViewHolderBinding

class DiyPreviewFontViewHolder(private val binding: ItemDiyPreviewFontViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyPreviewFontViewHolder {
            val binding = ItemDiyPreviewFontViewHolderBinding
                .inflate(inflater, parent, false)
            return DiyPreviewFontViewHolder(binding)
        }
    }

    /**
     * Used only when there is no preview URL; ivContent is removed from layout so that only
     * tvContent is seen.
     */
    private fun setTextTypeface(context: Context, item: FontInfo) {
        binding.ivContent.gone()
        binding.tvContent.visible()
        binding.tvContent.typeface = item.getTypeface(context)
    }

    fun bind(item: DiyFontInfoItem) {
        val context = binding.root.context

        val fontInfo = item.info
        // A null font gives a null URL and so takes the text path, as does an empty string.
        val thumbUrl = fontInfo.font?.previewUrl
        if (thumbUrl.isNullOrEmpty()) {
            // Stops a request from an earlier bind so a late image cannot land in the hidden
            // ivContent.
            Glide.with(context).clear(binding.ivContent)
            setTextTypeface(context, fontInfo)
        } else {
            binding.tvContent.invisible()
            Glide.with(context)
                .load(thumbUrl)
                .placeholder(2131099976)
                .error(2131099976)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Because true is returned, Glide leaves the drawable to this listener, so
                        // it is set and ivContent is shown here.
                        binding.ivContent.setImageDrawable(resource)
                        binding.ivContent.visible()
                        return true
                    }
                })
                .into(binding.ivContent)
        }

        binding.bgSelected.isVisible = item.isSelect
        binding.ivSelected.isVisible = item.isSelect
        binding.bgLoading.isVisible = item.isLoading
        binding.loadingBar.isVisible = item.isLoading
    }
}
