/*
 * Fixed list of bio row background drawables, picked in turn by row index.
 */
package com.bralerix.app.ui.ins.bio

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

object BioBackgrounds {
    val backgroundResIds = listOf(
        R.drawable.bg_bio_item_1,
        R.drawable.bg_bio_item_2,
        R.drawable.bg_bio_item_3,
    )
}
