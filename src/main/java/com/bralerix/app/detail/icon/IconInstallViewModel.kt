/*
 * Pins home-screen shortcuts for DiyIconItem icons through ShortcutManager, either one at a time
 * or as a queued batch, and reports which ones ended up installed. Each install downloads the icon
 * URL and decodes it to a bitmap. An already pinned shortcut counts as a success; otherwise a new
 * shortcut is requested, with its ID built from package name, display name and URL. On Android O
 * and later a batch advances one item per onResume, or at once for items already pinned, and pin
 * state is checked 200 ms after a request or a resume. The screen must forward onPause and
 * onResume, because they set addDialogShowing and showIconPermissionDialog, which decide what
 * showIconPermission emits.
 */
package com.bralerix.app.detail.icon

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.Event
import com.kk.shortcut.ShortcutManager
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.modularization.ZalleRio
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.Locale
import wallpaper.pack.downloadFile

class IconInstallViewModel(
    application: Application
) : AndroidViewModel(application) {
    /**
     * Items counted as installed in the current run; both public entry points clear it, and it is
     * published as a whole list.
     */
    internal val successIcons = ArrayList<DiyIconItem>()
    private val _installSuccess = MutableSharedFlow<List<DiyIconItem>>()
    /**
     * Has no replay, so a list emitted while nothing collects is lost; successEvent carries the
     * same list.
     */
    val installSuccess = _installSuccess.asSharedFlow()
    private val _successEvent = MutableLiveData<Event<List<DiyIconItem>>>()
    val successEvent: LiveData<Event<List<DiyIconItem>>> = _successEvent
    private val _showIconPermission = MutableSharedFlow<Boolean>()
    /**
     * After a delayed check, emits true when the shortcut is not pinned and addDialogShowing is
     * false; otherwise it emits false.
     */
    val showIconPermission get() = _showIconPermission.asSharedFlow()
    /**
     * URL of the batch's first item; only that item gets the delayed pin check, so its outcome
     * decides whether the whole batch is cancelled.
     */
    var firstIconDataToInstall: String? = null
    /**
     * Gates every showIconPermission emission; onPause sets it to the opposite of
     * addDialogShowing.
     */
    private var showIconPermissionDialog = true
    /**
     * Set when an item is found already pinned; onResume then emits installSuccess even if its own
     * check fails, and resets it.
     */
    internal var installIconSuccess = false
    /**
     * Pending batch queue, consumed from the front; null when no batch is running.
     */
    internal var addIconList: MutableList<DiyIconItem>? = null
    internal var addDialogShowing = false
    /**
     * When true, the next onPause re-enables the permission prompt instead of computing
     * addDialogShowing; onResume clears it.
     */
    var startPermissionActivity = false
    /**
     * Item whose pin result is still open; written inside coroutines and read in the lifecycle
     * callbacks.
     */
    @Volatile
    internal var lastIconDataToInstall: DiyIconItem? = null
    /**
     * True between onResume and the next onPause; onPause reads it only for xiaomi and vivo.
     */
    private var onResume = false
    internal fun updateSuccess(iconList: List<DiyIconItem>) {
        _successEvent.value = Event(iconList)
    }

    fun installShortcut(context: Context, icon: DiyIconItem) {
        successIcons.clear()
        installShortcut(context, icon, isInstallAll = false)
    }

    fun installAllShortCut(context: Context, list: List<DiyIconItem>) {
        successIcons.clear()
        firstIconDataToInstall = null
        // A copy, so removeAt never drains the caller's list.
        addIconList = list.toMutableList()
        installShortcut(context)
    }

    /**
     * isInstallAll: is from clicking Install ALL button or not
     */
    private fun installShortcut(
        context: Context,
        iconData: DiyIconItem,
        isInstallAll: Boolean,
    ) {
        // Items without appInfo are skipped before lastIconDataToInstall is set, so they leave no
        // pending result.
        val appInfo = iconData.icon.appInfo ?: return
        lastIconDataToInstall = iconData
        viewModelScope.launch {
            // A missing URL, download or bitmap ends the coroutine silently; lastIconDataToInstall
            // stays set for onResume to check.
            val iconUrl = iconData.icon.url ?: return@launch
            val downloadFile = downloadFile(iconUrl, getApplication()) ?: return@launch
            val filePath = downloadFile.path
            val icon = BitmapFactory.decodeFile(filePath) ?: return@launch

            // Already pinned means success with no new request; in a batch the next item starts
            // right away instead of waiting for onResume.
            if (ShortcutManager.isShortcutPinned(
                    context,
                    ShortcutManager.buildShortcutId(
                        appInfo.activityInfo.packageName,
                        getZalleRioAppName(iconData, appInfo),
                        iconData.icon.url,
                    )
                )
            ) {
                installIconSuccess = true
                lastIconDataToInstall = null
                successIcons.add(iconData)
                if (addIconList.isNullOrEmpty()) {
                    updateSuccess(successIcons)
                    viewModelScope.launch {
                        _installSuccess.emit(successIcons)
                        installIconSuccess = false
                    }
                } else {
                    installShortcut(context)
                }
                return@launch
            }
            iconData.icon.url?.let { shortcutId ->
                ShortcutManager.addShortcut(
                    context,
                    appInfo.activityInfo.packageName,
                    getZalleRioAppName(iconData, appInfo),
                    appInfo.activityInfo.name,
                    icon,
                    shortcutId
                )
            }

            val isVendor = isSpecialManufacturer()
            // Below Android O a single install is reported as a success right after the request,
            // with no pin check.
            if (!isInstallAll && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                successIcons.add(iconData)
                viewModelScope.launch { _installSuccess.emit(successIcons) }
                updateSuccess(successIcons)
                lastIconDataToInstall = null
            }

            // The 200 ms wait lets an onPause that happens meanwhile set addDialogShowing first.
            // Example: not pinned and no pause gives emit(true); pinned gives emit(false).
            if (!isInstallAll && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isVendor) { // Universal handling for vendors other than vivo and xiaomi
                viewModelScope.launch {
                    delay(200)
                    val iconPinned = ShortcutManager.isShortcutPinned(
                        context,
                        ShortcutManager.buildShortcutId(
                            appInfo.activityInfo.packageName,
                            getZalleRioAppName(iconData, appInfo),
                            iconData.icon.url,
                        )
                    )
                    if (showIconPermissionDialog)  _showIconPermission.emit(!(addDialogShowing || iconPinned))
                }
            }
        }
    }

    /**
     * The same name feeds the shortcut label and its ID, so the request and the later checks must
     * derive it identically.
     */
    private fun getZalleRioAppName(iconData: DiyIconItem, appInfo: AppInfo): String {
        return if (iconData.zalleRio != null) {
            ZalleRio.getInstance()
                .getZalleRioString(appInfo.appName, iconData.zalleRio)
        } else {
            appInfo.appName
        }
    }

    private fun installShortcut(context: Context) {
        val iconList = addIconList ?: return
        // Below O the whole queue is drained in one call, and each item is added to successIcons
        // before its request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            while (iconList.isNotEmpty()) {
                val iconData = iconList.removeAt(0)
                successIcons.add(iconData)
                installShortcut(context, iconData, isInstallAll = true)
                if (iconList.isEmpty()) {
                    addIconList = null
                    viewModelScope.launch { _installSuccess.emit(successIcons) }
                    updateSuccess(successIcons)
                    lastIconDataToInstall = null
                }
            }
            return
        }

        if (iconList.isEmpty()) return

        val iconData = iconList.removeAt(0)
        // An item without a URL is already removed; the rest stays queued for the next onResume.
        val iconUrl = iconData.icon.url ?: return
        if (firstIconDataToInstall == null) {
            firstIconDataToInstall = iconUrl
        }
        installShortcut(context, iconData, isInstallAll = true)

        // Example: with three queued icons, if the first is not pinned after 200 ms and no dialog
        // was detected, the queue and firstIconDataToInstall are dropped and true is emitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && iconUrl == firstIconDataToInstall) {
            viewModelScope.launch {
                // Exceptions are swallowed, so a failing check neither cancels the batch nor
                // emits.
                try {
                    delay(200)
                    val appInfo = iconData.icon.appInfo ?: return@launch
                    val iconPinned = ShortcutManager.isShortcutPinned(
                        context,
                        ShortcutManager.buildShortcutId(
                            appInfo.activityInfo.packageName,
                            getZalleRioAppName(iconData, appInfo),
                            iconUrl,
                        )
                    )
                    if (showIconPermissionDialog) {
                        val shouldDismissDialog = addDialogShowing || iconPinned
                        val dismiss = shouldDismissDialog.not()
                        if (dismiss) {
                            addIconList = null
                            firstIconDataToInstall = null
                        }
                        _showIconPermission.emit(dismiss)
                    }
                } catch (_: Exception) { }
            }
        }

        // Once the last item is requested, batch state is cleared so onResume stops advancing.
        if (iconList.isEmpty()) {
            addIconList = null
            firstIconDataToInstall = null
        }
    }

    fun onPause() {
        if (startPermissionActivity) {
            showIconPermissionDialog = true
            addDialogShowing = false
        } else {
            addDialogShowing = if (isSpecialManufacturer()) {
                // Parses as (no resume since the last pause and a pending item) or a non-empty
                // queue.
                onResume.not() && lastIconDataToInstall != null || (addIconList?.isNotEmpty() == true)
            } else {
                lastIconDataToInstall != null || (addIconList?.isNotEmpty() == true)
            }
            // Net effect: the flag becomes !addDialogShowing; e.g. true while a dialog is showing
            // becomes false, and false with no dialog becomes true.
            if (showIconPermissionDialog && addDialogShowing) showIconPermissionDialog = false
            else if (showIconPermissionDialog.not() && addDialogShowing.not()) showIconPermissionDialog = true
        }
        onResume = false
    }

    /**
     * xiaomi and vivo get their permission emission in onResume instead of right after the
     * request.
     */
    private fun isSpecialManufacturer() = Build.MANUFACTURER.lowercase(Locale.getDefault()).let {
        it == "xiaomi" || it == "vivo"
    }

    fun onResume(context: Context) {
        startPermissionActivity = false
        addDialogShowing = false
        onResume = true
        lastIconDataToInstall?.let { iconData ->
            run check@{
                if (iconData.icon.appInfo == null) return@check
                val appName = iconData.icon.appInfo?.appName
                val packName = iconData.icon.appInfo?.activityInfo?.packageName
                if (appName.isNullOrEmpty() || packName.isNullOrEmpty()) return@check
                if (iconData.icon.url.isNullOrEmpty()) return@check

                // Mid-batch, a pinned pending item is recorded at once; publishing waits until the
                // queue is empty.
                if (addIconList?.isNotEmpty() == true &&
                    ShortcutManager.isShortcutPinned(
                        context,
                        ShortcutManager.buildShortcutId(
                            iconData.icon.appInfo!!.activityInfo.packageName,
                            getZalleRioAppName(iconData, iconData.icon.appInfo!!),
                            iconData.icon.url!!,
                        )
                    )
                ) {
                    installIconSuccess = true
                    successIcons.add(iconData)
                }

                // Example: pinned adds the item and publishes on both channels; not pinned but
                // with installIconSuccess set, only the flow gets the earlier successes.
                if (addIconList.isNullOrEmpty()) {
                    viewModelScope.launch {
                        delay(200)
                        val iconPinned = ShortcutManager.isShortcutPinned(
                            context,
                            ShortcutManager.buildShortcutId(
                                iconData.icon.appInfo!!.activityInfo.packageName,
                                getZalleRioAppName(iconData, iconData.icon.appInfo!!),
                                iconData.icon.url!!,
                            )
                        )
                        if (iconPinned) {
                            successIcons.add(iconData)
                            viewModelScope.launch { _installSuccess.emit(successIcons) }
                            updateSuccess(successIcons)
                        } else if (installIconSuccess) viewModelScope.launch { _installSuccess.emit(successIcons) }
                        installIconSuccess = false
                        if (isSpecialManufacturer() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && showIconPermissionDialog) {
                            _showIconPermission.emit(!(addDialogShowing || iconPinned))
                        }
                    }
                }
            }

            // Cleared before the delayed check runs; that check uses the captured iconData.
            lastIconDataToInstall = null
        }
        // Requests the next queued item, if any, so a batch moves on each time the screen resumes.
        installShortcut(context)
    }

    private companion object {
        @Deprecated(message = "Not used")
        private const val TIMEOUT_MILLIS = 200L
    }
}
