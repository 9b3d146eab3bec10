package appopen

import adlistener.AdListener
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import com.bralerix.application.IMEApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestAds
import valtara.manager.AdManager

/**
 * The app-open ad as the application registers it for its activities.
 */
@RunWith(RobolectricTestRunner::class)
class AppOpenPlacementTest {
    class SplashActivity : Activity()

    @Test
    fun showsWhenTheAppComesBackToTheFrontAsOftenAsItsRuleAllowsAndNeverOverTheSplash() {
        val app = ApplicationProvider.getApplicationContext<IMEApplication>()
        // The splash is the app's launch screen.
        val splash = ComponentName(app, SplashActivity::class.java)
        shadowOf(app.packageManager).addActivityIfNotPresent(splash)
        shadowOf(app.packageManager).addIntentFilterForActivity(splash,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The position's rule lets its ad be shown once.
        TestAds.apply(TestAds.position("app_open", 2, "AdMob" to "admob-open", limit = 1))
        val shown = mutableListOf<String>()
        AdManager.addListener("app_open", object : AdListener {
            override fun onAdShown(oid: String) { shown += oid }
        })

        // The first start loads the ad and shows nothing.
        val home = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(AdManager.isReady("app_open"))
        assertEquals(emptyList<String>(), shown)

        // Back to the front through the splash: not over it.
        home.pause().stop()
        Robolectric.buildActivity(SplashActivity::class.java).setup().pause().stop()
        assertEquals(emptyList<String>(), shown)

        home.restart().start().resume()
        assertEquals(listOf("app_open"), shown)

        home.pause().stop()
        home.restart().start().resume()
        assertEquals(listOf("app_open"), shown)
    }
}
