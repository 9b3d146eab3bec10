package app.security

import android.content.Context
import android.content.Intent
import app.extension.startActivitySafely

/**
 * Hands text to the system's share sheet.
 */
object ShareHelper {

    fun shareText(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivitySafely(Intent.createChooser(send, null))
    }
}
