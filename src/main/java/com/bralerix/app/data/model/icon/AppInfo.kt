/*
 * Pairs an app label with its ActivityInfo; isSame matches entries by package name only.
 */
package com.bralerix.app.data.model.icon

import android.content.pm.ActivityInfo

data class AppInfo(
    val appName: String,
    val activityInfo: ActivityInfo
) {

    fun isSame(target: AppInfo): Boolean {
        return activityInfo.applicationInfo.packageName ==
            target.activityInfo.applicationInfo.packageName
    }
}
