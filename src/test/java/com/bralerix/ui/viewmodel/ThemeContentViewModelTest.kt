/*
 * Builds ThemeContentViewModel straight from an intent carrying key, source and VIP flag, and
 * waits for its first themeStatus. A subscriber gets DOWNLOAD, downloads through
 * PackThemeDownloadService, reaches APPLY and then APPLIED. An unpaid user gets PURCHASE, costing
 * 300 on the VIP route and 200 from the for-you source. A theme with no zip gets GP and opens its
 * Play Store page with the source in the referrer. An unknown or missing key sets dataError.
 */
package com.bralerix.ui.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.theme.state.ApplyPurchaseState
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.service.PackThemeDownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.awaitValue
import testing.waitUntil
import theme.ThemeManager

/** The theme store's detail: a theme fetched by key, paid for, downloaded and applied. */
@RunWith(RobolectricTestRunner::class)
class ThemeContentViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        TestContentServer.start()
        ThemeManager.getInstance().refreshThemes()
    }

    @After
    fun tearDown() {
        hadSavedState?.let {
            Subscribe2.saveSubscriptionState(false)
            savedStateField.setBoolean(null, it)
        }
    }

    /**
     * awaitValue waits until themeStatus has a value, so every model returned here has already
     * loaded. forVip defaults to false and source to "store".
     */
    private fun detail(key: String, source: String = "store", forVip: Boolean = false) = ThemeContentViewModel(
        Intent().putExtra("key", key).putExtra("key_source", source).putExtra("key_for_vip", forVip)
    ).apply { themeStatus.awaitValue() }

    /** Whether the subscription state was known before the test subscribed (restored after it). */
    private val savedStateField = Subscribe2::class.java.getDeclaredField("hasSavedState").apply { isAccessible = true }
    private var hadSavedState: Boolean? = null

    /** Lets the app's billing start-up report its (unpaid) state first, then subscribes. */
    private fun subscribe() {
        // Records hasSavedState before subscribing, so tearDown can put it back.
        hadSavedState = savedStateField.getBoolean(null)
        val settled = System.currentTimeMillis() + 300
        waitUntil { System.currentTimeMillis() > settled }
        Subscribe2.saveSubscriptionState(true)
    }

    @Test
    fun aSubscriberDownloadsTheThemeThenAppliesIt() {
        subscribe()
        val model = detail("store_mint", forVip = true)
        assertEquals("Mint Store", model.themeName.value)
        assertEquals(ApplyPurchaseState.DOWNLOAD, model.themeStatus.value)

        // Forwards each status and progress broadcast to handleDownloadingProgress through a local
        // receiver registered for both service actions.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) = model.handleDownloadingProgress(intent)
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter().apply {
            addAction(PackThemeDownloadService.ACTION_STATUS)
            addAction(PackThemeDownloadService.ACTION_PROGRESS)
        })
        // For a subscriber, obtainTheme queues a service start. The test runs that service by hand
        // from the queued intent.
        model.obtainTheme()
        Robolectric.buildService(PackThemeDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Waits for APPLY, at which point the progress reads 100.
        model.themeStatus.awaitValue { it == ApplyPurchaseState.APPLY }
        assertEquals(100, model.downloadingProgress.value)

        model.applyTheme()
        // applyThemeName is awaited as the sign that applying finished. After it, ThemeManager
        // reports the theme applied, and a fresh model for the same key starts at APPLIED.
        model.applyThemeName.awaitValue()
        assertTrue(ThemeManager.getInstance().isThemeApplied("theme.store_mint"))
        assertEquals(ApplyPurchaseState.APPLIED, detail("store_mint").themeStatus.value)
    }

    @Test
    fun unpaidIsOfferedGemsAtTheVipPriceAndNothingDownloads() {
        val model = detail("store_pink", forVip = true)
        // Unpaid on the VIP route, obtainTheme leaves the state at PURCHASE and starts no service,
        // so nextStartedService is null.
        assertEquals(ApplyPurchaseState.PURCHASE, model.themeStatus.value)
        assertEquals(300, model.costTheme.value)
        model.obtainTheme()
        assertEquals(ApplyPurchaseState.PURCHASE, model.themeStatus.value)
        assertEquals(null, shadowOf(app).nextStartedService)
        // Reached from the "for you" list the VIP price does not apply.
        assertEquals(200, detail("store_pink", source = "store_foryou", forVip = true).costTheme.value)
    }

    @Test
    fun aThemeWithoutAZipGoesToItsStorePageWithTheSourceAsReferrer() {
        // The source "store" becomes utm_medium in the Play Store referrer, after utm_source
        // theme_detail. gotoGPSuccess is set to true.
        val model = detail("store_blue", source = "store")
        assertEquals(ApplyPurchaseState.GP, model.themeStatus.value)
        model.obtainTheme()
        assertEquals(true, model.gotoGPSuccess.value)
        assertEquals(
            "https://play.google.com/store/apps/details?id=theme.store_blue&referrer=utm_source%3Dtheme_detail%26utm_medium%3Dstore",
            shadowOf(app).nextStartedActivity.dataString
        )
    }

    @Test
    fun anUnknownThemeIsADataError() {
        // With no source or VIP extras the model is still built, and dataError is awaited until
        // true for an unknown key. An intent with no key at all has it true at once, with no wait.
        val model = ThemeContentViewModel(Intent().putExtra("key", "no_such_theme"))
        assertEquals(true, model.dataError.awaitValue { it })
        assertEquals(true, ThemeContentViewModel(Intent()).dataError.value)
    }
}
