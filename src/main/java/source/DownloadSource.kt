package source

/** Where a theme's store-page download was asked for, sent as the page's referrer. */
object DownloadSource {
    const val RECOMMEND_WINDOW = "recommend_window"
}
