package apktheme

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/**
 * Reads the pictures of a theme installed as an app of its own, from that app's resources.
 */
class ApkManager(private val context: Context, private val packageName: String) {

    fun getDrawable(name: String): Drawable? {
        return try {
            val resources = context.packageManager.getResourcesForApplication(packageName)
            val id = resources.getIdentifier(name, "drawable", packageName)
            if (id == 0) null else ResourcesCompat.getDrawable(resources, id, null)
        } catch (e: Exception) {
            null
        }
    }
}
