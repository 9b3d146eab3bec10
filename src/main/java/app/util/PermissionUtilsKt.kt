/*
 * Returns true only when every listed permission is granted; an empty array returns true.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
    val allGranted = permissions.all { x -> ContextCompat.checkSelfPermission(context, x) == PackageManager.PERMISSION_GRANTED }
    if (allGranted) {
        return true
    }
    return false
}
