/*
 * Holds the ad cell in the cool-font list. create inflates chat_cool_font_list_ad_item, and bind
 * places a ViewAd into the cell's FrameLayout.
 */
package com.bralerix.themetry.ui.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ads.cache.ViewAd
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The ad slot among the recommended cool fonts.
 */
class ChatZalleRioAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val adContainer: FrameLayout = itemView.findViewById(R.id.adContainer)

    fun bind(ad: ViewAd) {
        // The container is emptied first, so a recycled cell holds only the ad being bound and not
        // one from an earlier bind.
        adContainer.removeAllViews()
        ad.showIn(adContainer)
    }

    companion object {
        fun create(parent: ViewGroup): ChatZalleRioAdViewHolder {
            return ChatZalleRioAdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.chat_cool_font_list_ad_item, parent, false)
            )
        }
    }
}
