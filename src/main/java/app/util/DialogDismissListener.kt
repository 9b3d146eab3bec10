package app.util

import android.content.Context
import androidx.annotation.RawRes

/**
 * Reads the app's bundled raw files.
 */
object DialogDismissListener {

    /**
     * The whole raw resource as UTF-8 text; throws if the resource is missing.
     */
    fun readRawText(context: Context, @RawRes resId: Int): String {
        return context.resources.openRawResource(resId).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
