package app.util

import android.content.Context
import androidx.annotation.RawRes

/** Reads the app's bundled raw resources (config tables, lists) as text. */
object DialogDismissListener {

    /** The whole resource as UTF-8 text; a missing id throws Resources.NotFoundException. */
    @JvmStatic
    fun readRawText(context: Context, @RawRes resId: Int): String {
        return context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    }
}
