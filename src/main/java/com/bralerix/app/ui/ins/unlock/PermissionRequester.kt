/*
 * Asks for the storage permissions in DiyLauncher.writeStoragePermissions and reports the result
 * through two optional callbacks. The launcher is registered when the object is built, so it must
 * be constructed before the activity is started, as the activity result API requires.
 * requestPermissions calls onGranted at once on API 33 and up or when the permissions are already
 * held; otherwise it launches the request. The result then either calls onGranted, or calls
 * onDenied and shows a dialog whose positive button opens the app's settings. Set the callbacks
 * before calling requestPermissions, since onGranted may run synchronously inside it.
 */
package com.bralerix.app.ui.ins.unlock

import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.bralerix.app.dialog.GeneralDialogFragment
import app.diy.DiyLauncher
import app.extension.launchSafely
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import app.util.Navigation
import app.util.hasPermissions

// Use Android ActivityResultContracts API to request android storage permission
class PermissionRequester(private val fragmentActivity: FragmentActivity) {

    private val permissionContract =
        ActivityResultContracts.RequestMultiplePermissions()
    private val permissionLauncher =
        fragmentActivity.registerForActivityResult(permissionContract) { resultMap: Map<String, Boolean> ->
            val granted = resultMap.values.all { it }
            if (granted) {
                onGranted?.invoke()
            } else {
                onDenied?.invoke()
                showPermissionDialog()
            }
        }

    private fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return fragmentActivity.getString(resId, *formatArgs)
    }

    private fun showPermissionDialog() {
        GeneralDialogFragment.setContent(getString(R.string.diy_permission_gallery_hint_text))
            .setNegativeText(
                getString(R.string.diy_permission_negative)
            )
            .setNegativeClick {
                true
            }
            .setPositiveText(
                getString(R.string.diy_permission_positive)
            )
            .setPositiveColor(R.color.diy_permission_positive_color)
            .setPositiveClick {
                Navigation.openAppSettings(fragmentActivity)
                true
            }
            .create()
            .showAllowingStateLoss(
                fragmentActivity.supportFragmentManager, "PermissionDialog"
            )
    }

    /**
     * This list is read only inside requestPermissions, so declaring it after the launcher does
     * not matter.
     */
    private val permissions = DiyLauncher.writeStoragePermissions

    private var onDenied: (() -> Unit)? = null
    private var onGranted: (() -> Unit)? = null

    fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            onGranted?.invoke()
        } else if (hasPermissions(
                fragmentActivity, permissions
            )
        ) {
            onGranted?.invoke()
        } else {
            permissionLauncher.launchSafely(permissions)
        }
    }

    fun setOnDenied(listener: (() -> Unit)?) {
        onDenied = listener
    }

    fun setOnGranted(listener: (() -> Unit)?) {
        onGranted = listener
    }

    companion object
}
