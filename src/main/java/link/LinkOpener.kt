package link

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import store.StoreConfig

/**
 * Opens a store link, in the store's app when it is installed, else in any app that views it.
 * Returns whether some app took it; a blank link opens nothing.
 */
object LinkOpener {

    fun openStore(context: Context, url: String?, store: StoreConfig): Boolean {
        if (url.isNullOrBlank()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return start(context, Intent(intent).setPackage(store.packageName)) || start(context, intent)
    }

    private fun start(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
