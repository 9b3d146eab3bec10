/*
 * Converts theme pack, page and wallpaper models with extension functions. These flatten sections
 * into items, turn a section into a SectionItem, and build Wallpaper, WallpaperSection and
 * WallpaperData from page or resource data. In the wallpaper builders, missing keys, titles and
 * thumbnail URLs become empty strings, and null lists become empty lists.
 */
package com.bralerix.app.data.model.theme.pack

import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.PageDataSet
import com.bralerix.app.data.model.common.PageItem
import com.bralerix.app.data.model.common.PageSectionItem
import com.bralerix.app.data.model.common.SectionItem
import com.bralerix.app.ui.wallpaper.module.ResourceWallpaperData
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.module.WallpaperData
import com.bralerix.app.ui.wallpaper.module.WallpaperResContent
import com.bralerix.app.ui.wallpaper.module.WallpaperSection

/**
 * Concatenates every section's items in section order, and a section with null items adds nothing.
 * For example, sections with 2, null and 3 items give 5 items.
 */
fun List<ThemePackSection>.toItems(): List<ThemePackItem> {
    val items = mutableListOf<ThemePackItem>()
    forEach {
        items.addAll(it.items.orEmpty())
    }
    return items
}

/**
 * A null key becomes an empty string, while title is passed through as is.
 */
fun ThemePackSection.toSectionItem(): SectionItem {
    return SectionItem(key.orEmpty(), title, layout, grid)
}

/**
 * Content and author are built from empty strings here, and a missing lock becomes Lock(0).
 */
fun PageItem.toWallpaper(): Wallpaper {
    return Wallpaper(
        key.orEmpty(),
        title.orEmpty(),
        type,
        WallpaperResContent(""),
        thumbUrl.orEmpty(),
        Author(""),
        lock = lock ?: Lock(0)
    )
}

fun PageSectionItem.toWallpaperSection(): WallpaperSection {
    val wallpapers = items?.map {
        it.toWallpaper()
    } ?: listOf()
    return WallpaperSection(title, key, wallpapers)
}

/**
 * title and offset pass through unchanged, and each section is converted with toWallpaperSection.
 */
fun PageDataSet.toWallpaperData(): WallpaperData {
    val wallpaperSections = sections?.map {
        it.toWallpaperSection()
    } ?: listOf()
    return WallpaperData(title, wallpaperSections, offset)
}

/**
 * Returns null when there is no item, and the local copy of item lets the null check smart-cast
 * it. Unlike PageItem.toWallpaper, a missing lock becomes Lock(1), and the item's own content and
 * author name are used when present.
 */
fun ResourceWallpaperData.toWallpaper(): Wallpaper? {
    val item = item
    if (item == null) {
        return null;
    }
    return Wallpaper(
        key = item.key.orEmpty(),
        title = item.title.orEmpty(),
        type = item.type,
        content = item.content ?: WallpaperResContent(""),
        thumbUrl = item.thumbUrl.orEmpty(),
        author = Author(item.author?.name.orEmpty()),
        lock = item.lock ?: Lock(1)
    )
}
