/*
 * Hosts each wallpaper tab fragment in a bare activity and gives it a locked theme pack through
 * the activity's ThemePackDetailViewModel. The test then taps unlock, apply and one "set as"
 * choice. It checks that the unlock was stored and which screens the TestWallpaperManager shadow
 * received a picture for. Each test starts the local content server, which serves the image URL,
 * and the rewarded-ad rule before showing the tab. The shadow's image map is cleared before each
 * test, so any picture found afterwards was set by that test.
 */
package com.bralerix.app.ui.wallpaper

import android.app.WallpaperManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.data.source.LocalDataSource
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.detail.theme.ThemePackDetailViewModel
import com.bralerix.app.ui.wallpaper.lock.WallpaperLockDetailFragment
import com.bralerix.app.ui.wallpaper.set.WallpaperSetAsFragment
import com.synovik.inputmethod.databinding.FragmentWallpaperDetailBinding
import com.synovik.inputmethod.databinding.WallpaperSetAsFragmentBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.AppAds
import testing.TestContentServer
import testing.TestWallpaperManager
import java.util.concurrent.TimeUnit

/**
 * The wallpaper and lock-screen tabs of a theme pack: a locked picture unlocked by its rewarded ad,
 * then set through "set as".
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestWallpaperManager::class])
class ThemePackWallpaperTabsTest {
    /**
     * The rewarded ad that unlocks the picture comes from this rule, and each test calls
     * ads.start() before showing its tab.
     */
    @get:Rule val ads = AppAds()


    @Before
    fun noWallpaperYet() {
        // Images are keyed by WallpaperManager flag, so an empty map means neither the home nor
        // the lock screen has been set.
        TestWallpaperManager.images.clear()
    }

    /**
     * Each round advances the main looper's clock by 50 ms and sleeps 5 ms of real time, so
     * background work can post back. It fails with "timed out" after ten seconds of wall time, not
     * looper time.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    /** Shows [tab] for a locked pack whose wallpaper and lock screen are [picture]; returns its binding. */
    private fun showTab(tab: Fragment, picture: WallContent): Pair<FragmentActivity, FragmentWallpaperDetailBinding> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The pack is set on the host's view model before the fragment is added, so it is in place
        // when the tab's view is created; the same picture serves as both wallpaper and lock
        // screen.
        ViewModelProvider(host)[ThemePackDetailViewModel::class.java].themePackItem =
            ThemePackItem("Pack", "pack", null, null, picture, picture, null, null, null, null, Lock(1))
        // commitNow runs the transaction synchronously, so requireView() on the next line already
        // has the tab's view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return host to FragmentWallpaperDetailBinding.bind(tab.requireView())
    }

    /**
     * Waits until the tab shows unlock and has put a picture into wallpaperLayout, then taps
     * unlock and waits for apply. It opens the "set as" sheet and taps the view that [choice]
     * picks from the sheet's binding. It returns once the sheet is removed, which is after the
     * wallpaper call.
     */
    private fun unlockThenSet(host: FragmentActivity, binding: FragmentWallpaperDetailBinding, choice: (WallpaperSetAsFragmentBinding) -> View) {
        idleUntil { binding.btnUnlock.visibility == View.VISIBLE && binding.wallpaperLayout.childCount > 0 }
        binding.btnUnlock.performClick()
        idleUntil { binding.applyTV.visibility == View.VISIBLE }
        binding.applyTV.performClick()
        // Runs the posted work so the "set_as" fragment is added before the lookup; the cast
        // throws if no fragment has that tag.
        ShadowLooper.idleMainLooper()
        val setAs = host.supportFragmentManager.findFragmentByTag("set_as") as WallpaperSetAsFragment
        choice(WallpaperSetAsFragmentBinding.bind(setAs.requireView())).performClick()
        idleUntil { !setAs.isAdded }
    }

    @Test
    fun theWallpaperTabUnlocksItsPictureAndSetsItOnTheHomeScreen() {
        val base = TestContentServer.start()
        ads.start()
        val picture = WallContent("pack_wp", "Forest", "${base}files/img/green.png")
        val (host, binding) = showTab(WallpaperDetailFragment(), picture)
        unlockThenSet(host, binding) { it.setAsWallpaperTV }
        // The unlock store is read through a suspend call, hence runBlocking; the picture's key
        // must be among the unlocked wall contents.
        assertTrue(runBlocking { LocalDataSource.getUnlockedWallContents() }.any { it.key == "pack_wp" })
        assertNotNull(TestWallpaperManager.images[WallpaperManager.FLAG_SYSTEM])
        // "Set as wallpaper" reaches only FLAG_SYSTEM, so the lock screen stays empty.
        assertEquals(null, TestWallpaperManager.images[WallpaperManager.FLAG_LOCK])
    }

    @Test
    fun theLockScreenTabUnlocksWithItsOwnAdAndSetsBothScreens() {
        val base = TestContentServer.start()
        ads.start()
        val picture = WallContent("pack_lock", "Sea", "${base}files/img/blue.png")
        val (host, binding) = showTab(WallpaperLockDetailFragment(), picture)
        unlockThenSet(host, binding) { it.setAsBothTV }
        // The lock tab writes to the unlocked lock contents, a separate list from the wall
        // contents checked in the other test.
        assertTrue(runBlocking { LocalDataSource.getUnlockedLockContents() }.any { it.key == "pack_lock" })
        assertNotNull(TestWallpaperManager.images[WallpaperManager.FLAG_SYSTEM])
        // "Set as both" gives a picture to both FLAG_SYSTEM and FLAG_LOCK.
        assertNotNull(TestWallpaperManager.images[WallpaperManager.FLAG_LOCK])
    }
}
