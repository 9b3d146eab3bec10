/*
 * Shows sticker preview images, loading each with Glide into a RoundedRatioImageView found by id
 * in the inflated row. setData replaces the whole list and redraws every row. A row with a
 * non-blank preview URL loads that preview and gets a long-click handler, which passes the
 * sticker's full image url and position to the optional callback. A row without one cancels any
 * image load and loses long-click.
 */
package com.bralerix.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alex.max.R.id as MaxViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bralerix.model.Sticker2
import com.bralerix.widget.RoundedRatioImageView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import sticker.LongClickCallback
import com.bumptech.glide.load.engine.DiskCacheStrategy

class Sticker2ContentAdapter(
    private val longClickCallback: LongClickCallback? = null
) : RecyclerView.Adapter<Sticker2ContentAdapter.Sticker2ContentViewHolder>() {

    private val stickerList = mutableListOf<Sticker2>()

    fun setData(stickers: List<Sticker2>) {
        stickerList.clear()
        // With an empty input the list simply stays cleared, so the grid shows nothing.
        if (stickers.isNotEmpty()) {
            stickerList.addAll(stickers)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Sticker2ContentViewHolder, position: Int) {
        stickerList[position].let { item ->
            val url = item.image?.getValidPreview()
            // A null image, a null preview or a blank preview string all take the else branch.
            if (url != null && url.isNotBlank()) {
                holder.bind(url)
                val imageUrl = item.image?.url
                holder.itemView.setOnLongClickListener {
                    // Returning false reports the long press as not handled.
                    longClickCallback?.onLongClick(imageUrl, position)
                    false
                }
            } else {
                // Clearing the image view cancels a load left over from the recycled holder's
                // previous row, so an old sticker does not show up here.
                Glide.with(holder.itemView.context)
                    .clear(holder.itemView.findViewById<View>(MaxViewIds.image))
                holder.itemView.setOnLongClickListener(null)
                // Setting a null listener does not turn long-clickability off, so the flag is
                // reset explicitly.
                holder.itemView.isLongClickable = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Sticker2ContentViewHolder {
        val context = parent.context
        return Sticker2ContentViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_view_sticker2_content_item, parent, false
            )
        )
    }

    override fun getItemCount(): Int = stickerList.size

    inner class Sticker2ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        private val imageView: RoundedRatioImageView = itemView.findViewById(MaxViewIds.image)

        /**
         * The placeholder and the error fallback use the same background colour. DATA caches the
         * downloaded source data on disk rather than transformed results.
         */
        fun bind(url: String) {
            Glide.with(imageView.context).load(url).apply(
                RequestOptions()
                    .placeholder(R.color.item_default_background)
                    .error(R.color.item_default_background)
                    .diskCacheStrategy(
                        DiskCacheStrategy.DATA
                    )
            ).into(imageView)
        }
    }
}
