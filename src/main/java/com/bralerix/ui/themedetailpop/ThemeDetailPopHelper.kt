package com.bralerix.ui.themedetailpop

/**
 * Whether the theme detail now on screen was opened from the theme-detail pop rather than from a
 * store list, so that its store-page jump carries the pop's referrer.
 */
object ThemeDetailPopHelper {
    @Volatile
    var fromDetailPop = false

    @JvmStatic
    fun isFromDetailPop(): Boolean = fromDetailPop
}
