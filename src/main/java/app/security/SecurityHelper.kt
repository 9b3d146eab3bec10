package app.security

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens app-store pages from the app. */
object SecurityHelper {
    /**
     * Opens the store page [url] with [referrer] (already percent-encoded) appended as its
     * referrer. False when there is no page to open or nothing on the device can open it.
     */
    @JvmStatic
    fun openGooglePlay(context: Context, url: String?, referrer: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val target = if (referrer.isNullOrEmpty()) url
        else url + (if (url.contains('?')) "&" else "?") + "referrer=" + referrer
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
