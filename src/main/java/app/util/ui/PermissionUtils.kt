/*
 * Helpers for runtime permissions and exact alarms: permission checks, opening the exact-alarm
 * settings screen, and a rationale dialog. requestPermissionWithRationale either shows
 * showPermissionRationale or makes the system request, deciding on the first permission only. The
 * dialog's OK by default opens the app's settings through DeviceStatus.
 * showPermissionSettingsDialog shows that same dialog.
 */
package app.util.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import widget.util.DeviceStatus
import com.bralerix.app.dialog.GeneralDialogFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

fun Context.canScheduleExactAlarms(): Boolean {
    // Below Android 12 (S), true is returned without asking AlarmManager. From S on, a missing or
    // non-AlarmManager service yields null, which == true turns into false.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            getSystemService(Context.ALARM_SERVICE)?.let {
                (it as? AlarmManager)?.canScheduleExactAlarms()
            } == true
}

fun Context.hasPermission(permission: String): Boolean {
    // Background location is a separate permission only from Android 10 (Q), so on older versions
    // it counts as granted.
    return if (Manifest.permission.ACCESS_BACKGROUND_LOCATION == permission
        && Build.VERSION_CODES.Q > Build.VERSION.SDK_INT
    ) {
        true
    } else if (ContextCompat.checkSelfPermission(
            this,
            permission
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        false
    } else {
        true
    }
}

@SuppressLint("InlinedApi")
fun Activity.openExactAlarmSettings() {
    try {
        startActivity(
            Intent(
                Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.parse("package:" + packageName)
            )
        )
    } catch (e: Exception) {
        // Ignored: the settings screen may be unavailable
    }
}

fun Fragment.requestPermissionWithRationale(
    message: String,
    permissions: Array<String>,
    requestCode: Int,
) {
    // Only permissions[0] decides the branch, so the array must not be empty. When a rationale is
    // due, the dialog is shown and no request is made.
    if (shouldShowRequestPermissionRationale(permissions[0])) {
        // If the fragment has no activity, nothing is shown.
        activity?.also {
            it.showPermissionRationale(message)
        }
    } else {
        // The outcome comes back to this fragment's permission-result callback with requestCode.
        requestPermissions(
            permissions,
            requestCode
        )
    }
}

/**
 * The default onClick opens the app's settings page; pass another lambda to change what OK does.
 */
fun FragmentActivity.showPermissionRationale(
    message: String,
    onClick: () -> Unit = {
        DeviceStatus.openAppSettings(this)
    },
) {
    val okString = getString(android.R.string.ok)
    val dialog = GeneralDialogFragment.setContent(message)
        .setPositiveText(okString)
        .setPositiveColor(R.color.font_create_positive_text_color)
        .setPositiveClick {
            onClick()
            true
        }
        .create()
    dialog.showAllowingStateLoss(supportFragmentManager, "permission_rationale")
}

/** Tells the user the permission can now be given only in the app's settings, which OK opens. */
fun FragmentActivity.showPermissionSettingsDialog(message: String) {
    showPermissionRationale(message)
}
