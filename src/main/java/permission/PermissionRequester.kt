package permission

import android.app.Activity
import widget.util.DeviceStatus

/**
 * Asks for the permission to add home-screen shortcuts. Launchers that guard it (such as those of
 * Xiaomi and vivo) grant it on the app's own settings page, so that page is opened.
 */
object PermissionRequester {
    fun requestPermission(activity: Activity) {
        DeviceStatus.openAppSettings(activity)
    }
}
