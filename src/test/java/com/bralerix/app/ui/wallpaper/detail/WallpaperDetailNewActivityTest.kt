/*
 * Covers the wallpaper detail activity from two ends. The first test opens it for a locked
 * wallpaper from the local content server, unlocks it through the rewarded ad, then downloads it
 * and sets it on the lock screen only. The second test calls setWallpaper directly with a JPEG
 * whose EXIF tag says it is turned a quarter. It checks that the home image comes out upright and
 * cut to the screen's width ratio. Pictures land in the TestWallpaperManager shadow keyed by
 * FLAG_SYSTEM and FLAG_LOCK, and its map is cleared before each test.
 */
package com.bralerix.app.ui.wallpaper.detail

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.exifinterface.media.ExifInterface
import androidx.test.core.app.ApplicationProvider
import app.data.source.LocalDataSource
import app.util.getWidthRatio
import com.bralerix.app.data.model.common.Author
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.module.WallpaperResContent
import com.synovik.inputmethod.databinding.ActivityWallpaperDetailNewBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import testing.downloadThenSetAs
import java.io.File
import java.util.concurrent.TimeUnit
import wallpaper.pack.setWallpaper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestWallpaperManager::class])
class WallpaperDetailNewActivityTest {
    @get:Rule val ads = AppAds()


    /** Runs the main looper, with its clock, until [done] holds; fails after ten seconds. */
    @Before
    fun noWallpaperYet() {
        // Clearing here means the emptiness check after "set as" opens proves that only the tap
        // sets a picture.
        TestWallpaperManager.images.clear()
    }

    /**
     * Advances the looper's clock by 50 ms per round and sleeps 5 ms of real time between checks,
     * so downloads and ad callbacks on other threads can finish.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    @Test
    fun aLockedWallpaperIsUnlockedByTheRewardedAdThenDownloadedAndSetOnTheLockScreen() {
        val base = TestContentServer.start()
        ads.start()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val image = "${base}files/img/blue.png"
        // The same image URL is passed inside WallpaperResContent and again as the next argument.
        val wallpaper = Wallpaper("wp_sea", "Sea", 1, WallpaperResContent(imageUrl = image), image, Author("Studio"), Lock(1))
        val activity = Robolectric.buildActivity(
            WallpaperDetailNewActivity::class.java,
            WallpaperDetailNewActivity.createIntent(context, wallpaper, "test")
        ).setup().get()
        // The activity's layout root is the first child of android.R.id.content, which the view
        // binding is bound to.
        val binding = ActivityWallpaperDetailNewBinding.bind(
            (activity.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
        )

        // Locked: the button asks for the ad.
        idleUntil { binding.btnUnlock.visibility == View.VISIBLE && binding.wallpaperLayout.childCount > 0 }
        // Compared by string: while locked, the button's content is the ad-unlock text.
        assertEquals(activity.getString(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.string.theme_pack_wallpaper_unlock_ad),
            binding.btnUnlock.content)

        // The reward unlocks it and stores the unlock; the button now downloads.
        binding.btnUnlock.performClick()
        idleUntil { binding.btnUnlock.content == activity.getString(font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.string.download) }
        // The stored unlock is keyed by the wallpaper's id, "wp_sea".
        assertTrue(runBlocking { LocalDataSource.getUnlockedWallContents() }.any { it.key == "wp_sea" })

        // Apply opens "set as"; the lock screen gets the picture and the detail screen closes.
        val setAsBinding = activity.downloadThenSetAs(binding)
        // downloadThenSetAs leaves the sheet open without choosing, so nothing has been set yet.
        assertTrue(TestWallpaperManager.images.isEmpty())
        setAsBinding.setAsLockscreenTV.performClick()
        // The activity finishes itself only after the chosen screen is set.
        idleUntil { activity.isFinishing }
        assertNotNull(TestWallpaperManager.images[WallpaperManager.FLAG_LOCK])
        // Choosing the lock screen leaves FLAG_SYSTEM untouched.
        assertNull(TestWallpaperManager.images[WallpaperManager.FLAG_SYSTEM])
    }

    @Test
    fun aPhotoTakenOnItsSideIsSetUprightAndCutToTheScreen() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val photo = File(context.cacheDir, "side.jpg")
        // Stored 800 wide and 200 high, shown a quarter turn round: 200 wide and 800 high.
        photo.outputStream().use {
            // The pixels are stored landscape; only the EXIF tag written next says they must turn.
            Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // saveAttributes rewrites the file in place with the new orientation tag.
        ExifInterface(photo).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }

        // setWallpaper reports success as true and puts the result on FLAG_SYSTEM.
        assertTrue(setWallpaper(context, photo, 1))
        val home = TestWallpaperManager.images[WallpaperManager.FLAG_SYSTEM]!!
        // Once turned upright, the picture is 200 wide and 800 high. Its width is kept, so the cut
        // falls on the height: 200 divided by the width ratio. With a ratio of 0.5, for example,
        // the height would be 400.
        assertEquals(200, home.width)
        // The 0.02 tolerance absorbs the rounding of the height to whole pixels.
        assertEquals(getWidthRatio(context), home.width / home.height.toFloat(), 0.02f)
    }
}
