package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens pages outside the app: web links, the store page, the mail app and the app's system
 * settings. A missing handler is ignored, so a tap on a device without one does nothing.
 */
object Navigation {

    fun openUrl(context: Context?, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * The store app's page of the package; without a store app, its page on the web store.
     */
    fun openMarket(context: Context?, packageName: String?) {
        if (packageName.isNullOrEmpty()) return
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        if (!start(context, market)) {
            openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    fun sendEmail(context: Context?, address: String, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        start(context, intent)
    }

    fun openAppSettings(context: Context?) {
        context ?: return
        start(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    private fun start(context: Context?, intent: Intent): Boolean {
        context ?: return false
        // A context that is not an activity can only start a screen in a new task.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
