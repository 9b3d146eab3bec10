/*
 * Fills one style 2 row of DiyIconSuccessAdapter, which uses this layout when fewer than four
 * items are loaded. The icon image loads from its URL behind a placeholder color, and the title is
 * the app name, passed through getZalleRioString when zalleRio is set.
 */
package com.bralerix.app.detail.icon.diy.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.modularization.ZalleRio
import com.synovik.inputmethod.databinding.ItemIconInstallSuccessStyle2Binding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class IconView2Holder(
    private val binding: ItemIconInstallSuccessStyle2Binding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiyIconItem) {
        Glide.with(binding.root.context)
            .load(item.icon.url)
            .placeholder(R.color.theme_pack_detail_tab_bg_color)
            .into(binding.srcIV)
        var appName = item.icon.appInfo?.appName
        // A null app name is treated as empty, so the title text is never null.
        if (appName == null) appName = ""
        val result = if (item.zalleRio != null) {
            ZalleRio.getInstance().getZalleRioString(appName, item.zalleRio)
        } else {
            appName
        }
        binding.tvTitle.text = result
    }
}
