/*
 * Drives the theme detail screen through Robolectric against the test content server. An unpaid
 * user sees the gem price and is sent to the subscription screen. A subscriber downloads a theme
 * through the download service and goes on to the tryout keyboard. The recommended-more list opens
 * the detail with its source. Subscribing writes into Subscribe2's static state, so subscribe()
 * records its hidden hasSavedState field first and tearDown turns the subscription off and puts
 * that field back.
 */
package com.bralerix.ui

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.bralerix.service.PackThemeDownloadService
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil
import theme.ThemeManager

/** The theme store's detail screen, and the recommended themes that open it. */
@RunWith(RobolectricTestRunner::class)
class ThemeContentActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Runs before every test, so each screen is built only after the content server is started
        // and ThemeManager's themes are refreshed.
        TestContentServer.start()
        ThemeManager.getInstance().refreshThemes()
    }

    @After
    fun tearDown() {
        // hadSavedState stays null unless subscribe() ran, so tests that never subscribe leave
        // Subscribe2 untouched. Otherwise the subscription is saved as false and the reflected
        // field gets its earlier value back.
        hadSavedState?.let {
            Subscribe2.saveSubscriptionState(false)
            savedStateField.setBoolean(null, it)
        }
    }

    /**
     * setup() takes the activity through create, start and resume. The intent comes from
     * createPackageIntent with the source "store" and the given theme key.
     */
    private fun open(key: String) = Robolectric.buildActivity(
        ThemeContentActivity::class.java,
        ThemeContentActivity.createPackageIntent(app, "store", true, key, null, true)
    ).setup().get()

    /** Whether the subscription state was known before the test subscribed (restored after it). */
    private val savedStateField = Subscribe2::class.java.getDeclaredField("hasSavedState").apply { isAccessible = true }
    /**
     * Null means subscribe() was not called in this test. JUnit makes a new instance for each test
     * method, so it starts null every time.
     */
    private var hadSavedState: Boolean? = null

    /** Lets the app's billing start-up report its (unpaid) state first, then subscribes. */
    private fun subscribe() {
        hadSavedState = savedStateField.getBoolean(null)
        // The pause is a fixed 300 ms of wall-clock time rather than a condition. The billing
        // start-up gets time to write its unpaid state, and the subscribed state saved after it is
        // the one that holds.
        val settled = System.currentTimeMillis() + 300
        waitUntil { System.currentTimeMillis() > settled }
        Subscribe2.saveSubscriptionState(true)
    }

    @Test
    fun unpaidSeesTheGemPriceAndTheSubscriptionOffer() {
        val activity = open("store_pink")
        val purchase = activity.findViewById<View>(R.id.ll_purchase)
        // The purchase row is awaited rather than read at once. The name, the price of 300 gems
        // and the hidden download button are checked only after the screen has shown it.
        waitUntil { purchase.visibility == View.VISIBLE }
        assertEquals("Pink Store", activity.findViewById<TextView>(R.id.tv_theme_name).text.toString())
        assertEquals("300", activity.findViewById<TextView>(R.id.tv_gems_purchase).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_theme_download).visibility)

        // For an unpaid user the free-unlock view starts SubscribeActivity. nextStartedActivity
        // pops the next intent from the shadow's queue of started activities.
        activity.findViewById<View>(R.id.view_unlock_free).performClick()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aSubscriberDownloadsTheThemeAndTriesItOut() {
        subscribe()
        val activity = open("store_rose")
        val download = activity.findViewById<View>(R.id.tv_theme_download)
        waitUntil { download.visibility == View.VISIBLE }
        download.performClick()
        // Clicking download only queues a service start. The test builds PackThemeDownloadService
        // from that queued intent and runs its start command itself.
        Robolectric.buildService(PackThemeDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

        val apply = activity.findViewById<View>(R.id.tv_theme_apply)
        waitUntil { apply.visibility == View.VISIBLE }
        // Once the apply button shows, the download percent reads 100%.
        assertEquals("100%", activity.findViewById<TextView>(R.id.tv_download_percent).text.toString())
        apply.performClick()
        val tryout = shadowOf(activity).nextStartedActivity
        assertEquals(TryoutKeyboardActivity::class.java.name, tryout.component?.className)
    }

    @Test
    fun aRecommendedThemeOpensItsDetail() {
        val activity = Robolectric.buildActivity(
            ThemeRecommendMoreActivity::class.java, ThemeRecommendMoreActivity.newIntent(app, true)
        ).setup().get()
        // The list is taken as the first child of the fragment container, so the casts fail the
        // test if anything else sits there.
        val list = activity.findViewById<View>(R.id.fragment_container).let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        // Waits for exactly one recommended row, Blue Store. Its click must start
        // ThemeContentActivity with key_source "recommend_more".
        waitUntil { list.childCount == 1 }
        val row = list.getChildAt(0) as TextView
        assertEquals("Blue Store", row.text.toString())
        row.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeContentActivity::class.java.name, detail.component?.className)
        assertEquals("recommend_more", detail.getStringExtra("key_source"))
    }
}
