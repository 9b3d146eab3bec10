package com.bralerix.app.detail.icon

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import app.data.source.LocalDataSource
import com.bralerix.app.data.model.common.NativeAdItem
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.awaitValue

/** Which icons of a pack are locked, and in which order they are listed. */
@RunWith(RobolectricTestRunner::class)
class IconUnlockStateTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun pack(lockType: Int) = Gson().fromJson("""{"key":"p$lockType","title":"Pack","lock":{"type":$lockType},
        "iconContent":{"iconConfigs":[{"title":"Mail","url":"https://x/mail.png","target":"com.mail"},
        {"title":"Phone","url":"https://x/phone.png","target":"com.phone"},{"title":"Old","url":"http://x/old.png"},
        {"title":"Music","url":"https://x/music.png","target":"com.music"}]}}""", ThemePackItem::class.java)

    @Before
    fun setUp() {
        TestContentServer.start()
        val pm = shadowOf(app.packageManager)
        for (pkg in listOf("com.phone", "com.music")) {
            pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
            val component = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun rows(lockType: Int): List<String> {
        val model = IconsDetailViewModel(app)
        model.attach(pack(lockType), null, null, null)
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
        runBlocking { LocalDataSource.unlockIcon(pack(1).iconContent!!.iconConfigs!![1]) }
        // Installed apps' icons go to the front (the later one first), the http icon is left out,
        // and the ad slot is second.
        assertEquals(listOf("Music locked", "ad", "Phone open", "Mail locked"), rows(1))
        assertEquals(listOf("Music open", "ad", "Phone open", "Mail open"), rows(0))
    }
}
