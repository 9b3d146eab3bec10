/*
 * Checks which icons of a pack are locked and how unlocking proceeds. rows() runs
 * IconsDetailViewModel over a pack parsed from JSON, whose lock type is the parameter, and
 * flattens its items to "title open/locked" or "ad" strings. The second test drives
 * DiyIconDetailActivity with rewarded ads and follows both the install label and the icons saved
 * through LocalDataSource. Only com.phone and com.music are installed as launcher apps, so Mail's
 * target has no app and Old has no target at all.
 */
package com.bralerix.app.detail.icon

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.data.source.LocalDataSource
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.diy.DiyIconDetailActivity
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.track.TrackSpec
import com.google.gson.Gson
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
import testing.awaitValue
import testing.waitUntil

/** Which icons of a pack are locked, and how unlocking them one by one opens their install. */
@RunWith(RobolectricTestRunner::class)
class IconUnlockStateTest {
    /**
     * AppAds supplies the ads; the reward test starts it before opening the screen.
     */
    @get:Rule val ads = AppAds()

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Four icons, of which only Old uses an http url and has no target; lock type 1 is locked and
     * 0 is free.
     */
    private fun pack(lockType: Int) = Gson().fromJson("""{"key":"p$lockType","title":"Pack","lock":{"type":$lockType},
        "iconContent":{"iconConfigs":[{"title":"Mail","url":"https://x/mail.png","target":"com.mail"},
        {"title":"Phone","url":"https://x/phone.png","target":"com.phone"},{"title":"Old","url":"http://x/old.png"},
        {"title":"Music","url":"https://x/music.png","target":"com.music"}]}}""", ThemePackItem::class.java)

    @Before
    fun setUp() {
        TestContentServer.start()
        val pm = shadowOf(app.packageManager)
        // Each package gets a MAIN/LAUNCHER activity so it counts as an installed launcher app;
        // com.mail is left out on purpose.
        for (pkg in listOf("com.phone", "com.music")) {
            pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
            val component = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun rows(lockType: Int): List<String> {
        val model = IconsDetailViewModel(app)
        // Only the pack is given; the other three arguments are null.
        model.attach(pack(lockType), null, null, null)
        // awaitValue blocks until the items LiveData has a value.
        return model.items.awaitValue().map {
            when (it) {
                is DiyIconItem -> "${it.icon.title} ${if (it.icon.unlocked) "open" else "locked"}"
                is NativeAdItem -> "ad"
                else -> "$it"
            }
        }
    }

    @Test
    fun iconsOfInstalledAppsComeFirstAndOnlyAFreePackOrAnEarlierUnlockOpensAnIcon() {
        // Phone (index 1) is unlocked beforehand, so rows(1) can show an earlier unlock.
        runBlocking { LocalDataSource.unlockIcon(pack(1).iconContent!!.iconConfigs!![1]) }
        // Installed apps' icons go to the front (the later one first), the http icon is left out,
        // and the ad slot is second.
        assertEquals(listOf("Music locked", "ad", "Phone open", "Mail locked"), rows(1))
        // A free pack (type 0) opens every icon whatever was unlocked before.
        assertEquals(listOf("Music open", "ad", "Phone open", "Mail open"), rows(0))
    }

    @Test
    fun eachRewardUnlocksTheNextLockedIconAndTheInstallButtonCountsThem() {
        ads.start()
        // Keeps Mail, Phone and Music; Old's http url would fail the filter.
        val icons = pack(1).iconContent!!.iconConfigs!!.filter { it.url!!.startsWith("https") }.map { DiyIconItem(it) }
        val intent = DiyIconDetailActivity.newIntent(app, emptyList(), icons, TrackSpec(), pack(1), "icon_page")
        val diy = Robolectric.buildActivity(DiyIconDetailActivity::class.java, intent).setup().get()
        val install = diy.findViewById<TextView>(R.id.tvInstall)
        waitUntil { install.text.isNotEmpty() }
        // Three locked icons start the counter at 0 of 3, and the apply button stays hidden.
        assertEquals("Install (0/3)", install.text.toString())
        assertEquals(View.GONE, diy.findViewById<View>(R.id.btnApply).visibility)

        // Each unlock is kept on the device before the next ad is watched.
        listOf("Install (1/3)", "Install (2/3)", "Install all").forEachIndexed { index, expected ->
            diy.findViewById<View>(R.id.btnUnlockAd).performClick()
            // The third reward switches the label from a count to "Install all".
            waitUntil { install.text.toString() == expected }
            // After reward index i exactly i + 1 icons are stored on the device.
            waitUntil { runBlocking { LocalDataSource.getUnlockedIcons() }.size == index + 1 }
        }
        assertEquals(View.VISIBLE, diy.findViewById<View>(R.id.btnApply).visibility)
    }
}
