package com.bralerix.app.detail.icon

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.detail.icon.diy.DiyIconDetailActivity
import com.bralerix.app.detail.icon.diy.IconInstallSuccessActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppAds
import testing.TestContentServer
import testing.waitUntil

/** An icon pack as a user takes it: the pack's icons, one mapped to an app, unlocked by a rewarded ad, pinned. */
@RunWith(RobolectricTestRunner::class)
class IconPackFlowTest {
    @get:Rule val ads = AppAds()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        TestContentServer.start()
        // Launcher apps the pack's icons point at.
        val pm = shadowOf(context.packageManager)
        for ((pkg, label) in listOf("com.android.camera2" to "Camera", "com.android.dialer" to "Phone")) {
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
            val component = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        ads.start()
    }

    @Test
    fun aLockedIconIsMappedUnlockedByARewardedAdAndPinnedToTheHomeScreen() {
        val pack = runBlocking { DataSetRemoteDataSource.getIconData("icon") }.sections!![0].items!!
            .first { it.key == "ic_ocean" }
        val detail = Robolectric.buildActivity(IconsDetailActivity::class.java,
            IconsDetailActivity.createIntent(context, pack)).setup().get()

        // Icons of installed apps come first, each named after its app; all are locked.
        val icons = detail.findViewById<RecyclerView>(R.id.iconsRV)
        waitUntil { icons.childCount > 0 }
        val first = icons.getChildAt(0)
        assertEquals("Phone", first.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Unlock", first.findViewById<TextView>(R.id.tvAction).text.toString())
        first.findViewById<View>(R.id.tvAction).performClick()
        val unlockIntent = shadowOf(detail).nextStartedActivity
        assertEquals(DiyIconDetailActivity::class.java.name, unlockIntent.component!!.className)

        // The app grid shows the icon's app first, then the other launcher apps by name (the
        // camera, this app), then "add"; the user maps the icon to the camera.
        val controller = Robolectric.buildActivity(DiyIconDetailActivity::class.java, unlockIntent).setup()
        val diy = controller.get()
        val apps = diy.findViewById<RecyclerView>(R.id.rvApp)
        waitUntil { apps.childCount == 4 }
        apps.getChildAt(1).performClick()

        // The rewarded ad unlocks the icon; applying it asks the launcher to pin it.
        waitUntil { diy.findViewById<View>(R.id.llUnlockContent).visibility == View.VISIBLE }
        diy.findViewById<View>(R.id.btnUnlockAd).performClick()
        waitUntil { diy.findViewById<View>(R.id.btnApply).visibility == View.VISIBLE }
        diy.findViewById<View>(R.id.btnApply).performClick()
        waitUntil { ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED).isNotEmpty() }
        assertEquals("Camera", ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED).single().shortLabel)

        // Back from the launcher's pin dialog, the success screen shows the pinned icon.
        controller.pause().resume()
        waitUntil { shadowOf(diy).peekNextStartedActivity() != null }
        val successIntent = shadowOf(diy).nextStartedActivity
        assertEquals(IconInstallSuccessActivity::class.java.name, successIntent.component!!.className)
        val success = Robolectric.buildActivity(IconInstallSuccessActivity::class.java, successIntent).setup().get()
        assertEquals(View.VISIBLE, success.findViewById<View>(R.id.llSingle).visibility)
        assertEquals("Camera", success.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
