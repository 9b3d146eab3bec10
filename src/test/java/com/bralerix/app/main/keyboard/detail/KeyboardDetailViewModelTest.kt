/*
 * Tests KeyboardDetailViewModel without any screen. Each model is built by detailOf, which fetches
 * a theme's detail from the test content server and waits for themeInfoState to reach state 2. A
 * paid key stays locked, even after onSubscribeChange, while a free key starts unlocked. For a
 * download, the model asks for PackThemeDownloadService. runDownload registers a local receiver
 * that passes the service's status and progress broadcasts back to handleDownload, and then runs
 * the recorded service, so the unlock state moves from downloading to downloaded.
 */
package com.bralerix.app.main.keyboard.detail

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.bralerix.service.PackThemeDownloadService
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
import theme.ThemeManager

@RunWith(RobolectricTestRunner::class)
class KeyboardDetailViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Each test starts with the server up and the theme state refreshed, so detailOf can load
        // a theme and read whether it is downloaded.
        TestContentServer.start()
        ThemeManager.getInstance().refreshThemes()
    }

    private fun detailOf(themeKey: String) = KeyboardDetailViewModel().apply {
        fetchThemeDetail(themeKey, null)
        // detailOf returns only after themeInfoState emits a value whose state is 2, so callers
        // read unlockState after the fetch has finished.
        themeInfoState.awaitValue { it.state == 2 }
    }

    /** Runs the download service the view model asked for, handing its broadcasts back as the detail page does. */
    private fun runDownload(model: KeyboardDetailViewModel) {
        val receiver = object : BroadcastReceiver() {
            // The receiver plays the part of the detail page: it hands each broadcast intent
            // straight to the model.
            override fun onReceive(context: Context?, intent: Intent?) = model.handleDownload(intent)
        }
        // The receiver is registered before the service runs, so even the service's first
        // broadcasts reach the model.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter().apply {
            addAction(PackThemeDownloadService.ACTION_STATUS)
            addAction(PackThemeDownloadService.ACTION_PROGRESS)
        })
        // The service start was recorded by Robolectric when the model asked for it; running it
        // with startCommand performs the download.
        val started = shadowOf(app).nextStartedService
        Robolectric.buildService(PackThemeDownloadService::class.java, started).create().startCommand(0, 1)
    }

    @Test
    fun aPaidThemeStaysLockedWhileUnpaidAndAFreeOneIsReadyToDownload() {
        val paid = detailOf("kb_blue")
        assertEquals(KeyboardDetailViewModel.UNLOCK_STATE_LOCKED, paid.unlockState.value)
        // Coming back from the subscription screen unpaid unlocks nothing.
        paid.onSubscribeChange()
        // The state is read again after onSubscribeChange, and it must not have moved.
        assertEquals(KeyboardDetailViewModel.UNLOCK_STATE_LOCKED, paid.unlockState.value)

        // The free key kb_pink comes back unlocked without any payment step.
        assertEquals(KeyboardDetailViewModel.UNLOCK_STATE_UNLOCKED, detailOf("kb_pink").unlockState.value)
    }

    @Test
    fun aFreeThemeDownloadsThenAppliesAndIsShownAppliedAfterwards() {
        val model = detailOf("kb_grape")
        model.downloadTheme()
        // The state is already downloading, though no service has run yet; it only moves on
        // through the broadcasts that runDownload relays.
        assertEquals(KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOADING, model.unlockState.value)

        runDownload(model)
        model.unlockState.awaitValue { it == KeyboardDetailViewModel.UNLOCK_STATE_DOWNLOADED }
        // Progress must end at 100 once the state reaches downloaded.
        assertEquals(100, model.downloadProgress.value)
        assertTrue(ThemeManager.getInstance().isThemeDownloaded("theme.kb_grape"))

        model.applyThemePreview()
        assertEquals("theme.kb_grape", model.previewApplyState.value?.packName)
        assertTrue(ThemeManager.getInstance().isThemeApplied("theme.kb_grape"))
        // A fresh model for the same key reads the applied state back, so applying is kept beyond
        // this model instance.
        assertEquals(KeyboardDetailViewModel.UNLOCK_STATE_APPLIED, detailOf("kb_grape").unlockState.value)
    }
}
