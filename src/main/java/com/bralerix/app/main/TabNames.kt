package com.bralerix.app.main

@Retention(AnnotationRetention.SOURCE)
annotation class TabNames {

    companion object TabNameMapper {
        // Maps a tab id to the name of its fragment
        fun getTabName(tab: Int): String = when(tab) {
            // Any id outside 1 to 5, including -1 or 0, maps to HomeFontFragment.
            1 -> "KeyboardFragment"
            2 -> "HomeThemeFragment"
            3 -> "HomeDiyFragment"
            4 -> "HomeMineFragment"
            5 -> "HighlightListFragment"
            else -> "HomeFontFragment" // Default fallback
        }
    }
}
