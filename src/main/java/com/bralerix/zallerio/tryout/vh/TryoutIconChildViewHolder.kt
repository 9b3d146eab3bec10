/*
 * Shows one icon image in a recycler row. create inflates the row and finds its image view, and
 * bind loads the icon's url into that view with Glide.
 */
package com.bralerix.zallerio.tryout.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.icon.Icon
import com.bumptech.glide.Glide
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * One icon of a pack on the try-out page.
 */
class TryoutIconChildViewHolder(
    private val iconView: AppCompatImageView,
    itemView: android.view.View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Glide is tied to the image view, so a rebind replaces the earlier load into the same view.
     * The placeholder color shows until the image arrives.
     */
    fun bind(icon: Icon) {
        Glide.with(iconView)
            .load(icon.url)
            .placeholder(R.color.placeholder_color)
            .into(iconView)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TryoutIconChildViewHolder {
            val view = inflater.inflate(R.layout.item_tryout_icon_child, parent, false)
            return TryoutIconChildViewHolder(view.findViewById(R.id.ivIcon), view)
        }
    }
}
