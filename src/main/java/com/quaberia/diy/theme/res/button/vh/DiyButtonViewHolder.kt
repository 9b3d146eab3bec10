/*
 * Renders one DiyButtonItem in a recycler row. The flat and normal built-in styles use bundled
 * drawables, and other items load their thumbnail through Glide. Overlays show the item's
 * selection and loading state. The static create method inflates the row binding. bind must run on
 * every rebind, because it resets the image and each overlay from the item's current fields.
 */
package com.quaberia.diy.theme.res.button.vh

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyButtonViewHolderBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyButtonViewHolder(private val binding: ItemDiyButtonViewHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyButtonViewHolder {
            return DiyButtonViewHolder(ItemDiyButtonViewHolderBinding.inflate(inflater, parent, false))
        }
    }

    fun bind(item: DiyButtonItem) {
        val context = binding.root.context
        // Cancels any pending thumbnail request left from this row's previous item, so a late
        // result cannot overwrite the new image after the row is recycled.
        Glide.with(context).clear(binding.ivContent)
        if (item.isFlat()) {
            binding.ivContent.show()
            binding.ivContent.setImageResource(R.drawable.ic_diy_generic_border_flat)
        } else if (item.isNormal()) {
            binding.ivContent.show()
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
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false lets Glide put the error colour onto the view itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The listener sets the drawable and shows the view itself; returning true
                        // tells Glide not to set the resource on its target again.
                        binding.ivContent.setImageDrawable(resource)
                        binding.ivContent.show()
                        return true
                    }
                }).into(binding.ivContent)
        }
        // Both overlays are set in each direction, so a recycled row never keeps a previous item's
        // selected or loading look.
        binding.bgSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.ivSelected.visibility = if (item.hasSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (item.hasLoading) View.VISIBLE else View.GONE
    }
}
