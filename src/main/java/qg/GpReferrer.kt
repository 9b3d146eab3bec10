package qg

/**
 * The referrer a theme's store page is opened with, telling which screen sent the user there
 * (percent-encoded, as it is appended to the page's address).
 */
object GpReferrer {
    const val THEME_DETAIL = "utm_source%3Dtheme_detail"
    const val THEME_DETAIL_POP = "utm_source%3Dtheme_detail_pop"
    const val MORE_THEME = "utm_source%3Dmore_theme"
    const val IN_APP_SEARCH = "utm_source%3Dinappsearch"
    const val IN_APP_SEARCH_GUESS_YOU_LIKE = "utm_source%3Dinappsearch_guess_you_like"
}
