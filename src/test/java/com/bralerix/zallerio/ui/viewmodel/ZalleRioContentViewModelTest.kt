/*
 * Drives the detail view model directly with hand-made fonts, reading its status and progress live
 * data after each call. A free font goes from ADD through DOWNLOADING to APPLY with full progress
 * and is added to the manager. A font already selected in the manager shows APPLIED. A VIP font
 * starts locked, becomes addable once the limit-unlock update runs, and keeps DOWNLOADING when
 * refreshed mid-download.
 */
package com.bralerix.zallerio.ui.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.bralerix.zallerio.ZalleRioManager
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.app.ui.limit.LimitUnlockManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ug.ActionStatus
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZalleRioContentViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aFreeFontIsDownloadedFirstAndTheKeyboardsOwnFontShowsApplied() {
        val free = ZalleRioResouce("cf_vm_free", "Free font", true, true)
        val viewModel = ZalleRioContentViewModel(app)
        viewModel.attachResource(free)
        assertEquals(ActionStatus.ADD, viewModel.zalleRioStatus.value)

        viewModel.downloadZalleRio()
        assertEquals(ActionStatus.DOWNLOADING, viewModel.zalleRioStatus.value)
        // Two seconds of looper time let the download's posted steps finish, leaving progress at
        // 100.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(100, viewModel.downloadingProgress.value)
        assertEquals(ActionStatus.APPLY, viewModel.zalleRioStatus.value)
        assertTrue(ZalleRioManager.getInstance().resourceList.contains(free))

        val applied = ZalleRioResouce("cf_vm_applied", "Applied font", true, true).apply { isVip = true }
        // Forcing the apply selects this font in the shared manager, so a fresh view model
        // attached to it reports APPLIED even though the font is VIP.
        ZalleRioManager.getInstance().applyZalleRio(app, applied, true)
        val other = ZalleRioContentViewModel(app)
        other.attachResource(applied)
        assertEquals(ActionStatus.APPLIED, other.zalleRioStatus.value)
    }

    @Test
    fun aLockedFontOpensWhenTheAdTimerStartsButNotOnARefreshDuringItsDownload() {
        // No limited-time unlock (ad timer) is running, so a VIP font is locked.
        LimitUnlockManager.cache.mode = 0
        val vip = ZalleRioResouce("cf_vm_vip", "VIP font", true, true).apply { isVip = true }
        val viewModel = ZalleRioContentViewModel(app)
        viewModel.attachResource(vip)
        assertEquals(ActionStatus.LOCKED, viewModel.zalleRioStatus.value)
        // The limit manager reports its ad timer has started.
        viewModel.updateStatusIfLimitLocked()
        assertEquals(ActionStatus.ADD, viewModel.zalleRioStatus.value)

        viewModel.downloadZalleRio()
        // Refreshing right after the download starts must not replace DOWNLOADING with another
        // status.
        viewModel.refreshZalleRioStatus()
        assertEquals(ActionStatus.DOWNLOADING, viewModel.zalleRioStatus.value)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(ActionStatus.APPLY, viewModel.zalleRioStatus.value)
    }
}
