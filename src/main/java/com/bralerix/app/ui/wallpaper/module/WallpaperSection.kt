/*
 * Groups wallpapers under an optional title and key; items can't be null but may be empty.
 */
package com.bralerix.app.ui.wallpaper.module

import androidx.annotation.Keep

@Keep
data class WallpaperSection(
    val title: String?,
    val key: String?,
    val items: List<Wallpaper>,
)
