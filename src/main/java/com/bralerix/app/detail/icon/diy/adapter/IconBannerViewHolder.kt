/*
 * Binds one DiyIconItem into a page of a banner from the bannerview library. It loads the icon
 * image by URL and writes the app name as the title.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.modularization.ZalleRio
import com.zhpan.bannerview.BaseViewHolder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class IconBannerViewHolder(itemView: View) : BaseViewHolder<DiyIconItem>(itemView) {
    private val srcIv = itemView.findViewById<AppCompatImageView>(R.id.srcIV)
    private val tvTitle = itemView.findViewById<AppCompatTextView>(R.id.tvTitle)
    fun bind(item: DiyIconItem) {
        Glide.with(itemView.context)
            .load(item.icon.url)
            .placeholder(R.color.theme_pack_detail_tab_bg_color)
            .into(srcIv)
        var appName = item.icon.appInfo?.appName
        // A missing app name becomes an empty string rather than a fallback label, and that empty
        // string is still passed to getZalleRioString when zalleRio is set.
        if (appName == null) appName = ""
        val result = if (item.zalleRio != null) {
            ZalleRio.getInstance().getZalleRioString(appName, item.zalleRio)
        } else {
            appName
        }
        tvTitle.text = result
    }
}
