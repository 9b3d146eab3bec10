/*
 * Shows AppSelectDialogFragment over a bare host, with two launcher apps installed through the
 * shadow package manager. Typing in the search field narrows the list by name, ignoring case. The
 * dialog reports its choice as a fragment result keyed by APP_SELECT_RESULT, carrying the package
 * under APP_SELECT_PACKAGE, and then dismisses itself.
 */
package com.bralerix.app.dialog

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class AppSelectDialogFragmentTest {
    @Test
    fun theLauncherAppsAreSearchedByNameAndThePickedOneIsHandedBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pm = shadowOf(host.packageManager)
        // Each package gets a MAIN/LAUNCHER activity with a label, since the dialog lists launcher
        // apps by name.
        for ((pkg, label) in listOf("com.android.camera2" to "Camera", "com.android.dialer" to "Phone")) {
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
            val component = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        var picked: String? = null
        // The listener is tied to the host's lifecycle and stores the picked package name.
        host.supportFragmentManager.setFragmentResultListener(AppSelectDialogFragment.APP_SELECT_RESULT, host) { _, result ->
            picked = result.getString(AppSelectDialogFragment.APP_SELECT_PACKAGE)
        }
        val dialog = AppSelectDialogFragment()
        dialog.show(host.supportFragmentManager, "app_select")
        // Runs the show transaction now, so requireDialog does not fail.
        host.supportFragmentManager.executePendingTransactions()
        val view = dialog.requireDialog().findViewById<RecyclerView>(R.id.appsRV)
        // The two apps installed here and this app's own launcher entry.
        waitUntil { view.childCount == 3 }

        // Upper-case "PHO" still matches "Phone", so the search ignores case.
        dialog.requireDialog().findViewById<EditText>(R.id.searchET).setText("PHO")
        // Both counts are awaited because the adapter changes before the list lays out its
        // children.
        waitUntil { view.adapter!!.itemCount == 1 && view.childCount == 1 }
        view.getChildAt(0).performClick()
        waitUntil { picked != null }
        // The answer is the package name, not the label.
        assertEquals("com.android.dialer", picked)
        // The sheet closes once an app is picked.
        waitUntil { !dialog.isAdded }
    }
}
