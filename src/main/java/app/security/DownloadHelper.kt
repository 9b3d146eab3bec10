package app.security

import android.content.Context

/** Sends the user to a theme's store page to get it. */
object DownloadHelper {
    /** Opens the store page [url], with [source] as its referrer; false when it can't be opened. */
    @JvmStatic
    fun download(context: Context, url: String?, source: String): Boolean =
        SecurityHelper.openGooglePlay(context, url, "utm_source%3D$source")
}
