/*
 * Shows one button style in the preview list. bind picks the image source from the item: the flat
 * and normal styles use bundled border drawables, and any other style loads its thumbnail with
 * Glide. For that load, the listener puts the finished drawable into ivContent itself. The
 * selection and loading overlays are then set from the item's flags.
 */
package com.quaberia.diy.theme.preview.optimize.vh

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
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.bralerix.widget.visible
import com.synovik.inputmethod.databinding.ItemDiyPreviewButtonViewHolderBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyPreviewButtonViewHolder(private val binding: ItemDiyPreviewButtonViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): DiyPreviewButtonViewHolder {
            val binding = ItemDiyPreviewButtonViewHolderBinding
                .inflate(inflater, parent, false)
            return DiyPreviewButtonViewHolder(binding)
        }
    }

    fun bind(item: DiyButtonItem) {
        val context = binding.root.context
        // Clears any request still pending from an earlier bind of this recycled holder, so a late
        // thumbnail cannot replace the bundled drawable set below.
        Glide.with(context).clear(binding.ivContent)

        // isFlat is checked before isNormal, so an item for which both hold shows the flat border.
        if (item.isFlat()) {
            binding.ivContent.visible()
            binding.ivContent.setImageResource(R.drawable.ic_diy_generic_border_flat)
        } else if (item.isNormal()) {
            binding.ivContent.visible()
            binding.ivContent.setImageResource(R.drawable.ic_diy_generic_border_normal)
        } else {
            Glide.with(context)
                .load(item.thumbUrl)
                .placeholder(R.color.diy_item_res_place_holder)
                .error(R.color.diy_item_res_place_holder)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on and show the error colour in ivContent.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true below tells Glide the resource is handled, so the
                        // drawable is set here rather than by the target.
                        binding.ivContent.setImageDrawable(resource)
                        binding.ivContent.visible()
                        return true
                    }
                })
                .into(binding.ivContent)
        }

        // These four flags are set on every bind, whichever branch ran above.
        binding.bgSelected.isVisible = item.hasSelect
        binding.ivSelected.isVisible = item.hasSelect
        binding.bgLoading.isVisible = item.hasLoading
        binding.loadingBar.isVisible = item.hasLoading
    }
}
