package com.bralerix.ui.themedetailpop

import com.kika.kikaguide.moduleBussiness.theme.model.Theme

/** Which picture shows a theme in the recommendation popups. */
object ThemePreviewHelper {
    /** The theme's preview, else its compressed preview, else its icon; null when it has none. */
    @JvmStatic
    fun getPreviewUrl(theme: Theme?): String? =
        listOf(theme?.preview, theme?.previewCompress, theme?.icon).firstOrNull { !it.isNullOrEmpty() }
}
