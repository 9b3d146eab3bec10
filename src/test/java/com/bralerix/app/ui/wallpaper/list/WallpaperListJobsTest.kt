/*
 * Runs the wallpaper list screen end to end. A WallpaperListFragment for a content-server category
 * is hosted in a bare activity, and a grid cell is tapped. The activity that tap starts is built
 * from its intent as the detail screen. One test sets two still wallpapers of one category on the
 * home and lock screens in turn and checks that the second leaves the first in place. The other
 * opens a gravity wallpaper, checks that its preview draws moving elements, and follows the live
 * wallpaper picker's result back to the saved element settings.
 */
package com.bralerix.app.ui.wallpaper.list

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.physics.wallpaper.PhysicsWallpaperRenderer
import com.bralerix.app.ui.wallpaper.detail.WallpaperDetailNewActivity
import com.kk.wallpaper.pack.view.GravityBackgroundView
import com.synovik.inputmethod.databinding.ActivityWallpaperDetailNewBinding
import com.tallatro.gwp.GravityWallpaperService
import com.tallatro.gwp.WallpaperSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.RecordingCanvas
import testing.TestContentServer
import testing.TestWallpaperManager
import testing.downloadThenSetAs
import testing.waitUntil

/** A wallpaper category's grid, a wallpaper opened from it, downloaded and set through "set as". */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestWallpaperManager::class])
class WallpaperListJobsTest {

    @Before
    fun noWallpaperYet() {
        // The server is started before each test because open() loads the category's list from it.
        TestContentServer.start()
        TestWallpaperManager.images.clear()
    }

    /** Opens the wallpaper at [position] of [category]'s list; returns its detail screen. */
    private fun open(category: String, position: Int): Pair<WallpaperDetailNewActivity, ActivityWallpaperDetailNewBinding> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The same string is passed as both arguments.
        val list = WallpaperListFragment.create(category, category)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val grid = list.requireView().findViewById<RecyclerView>(com.synovik.inputmethod.R.id.recyclerView)
        // The cell exists only once the list has loaded and the grid has laid it out, so the click
        // below would otherwise hit null.
        waitUntil { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // nextStartedActivity takes the intent the tap started off the shadow's queue, and the
        // detail activity is built from exactly that intent.
        val detail = Robolectric.buildActivity(WallpaperDetailNewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return detail to ActivityWallpaperDetailNewBinding.bind(detail.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    @Test
    fun twoWallpapersOfACategoryGoOneOnTheHomeScreenAndOneOnTheLockScreen() {
        val (forest, forestBinding) = open("wp_nature", 0)
        forest.downloadThenSetAs(forestBinding).setAsWallpaperTV.performClick()
        waitUntil { forest.isFinishing }
        val home = TestWallpaperManager.images[WallpaperManager.FLAG_SYSTEM]
        assertNotNull(home)
        assertNull(TestWallpaperManager.images[WallpaperManager.FLAG_LOCK])

        val (sunset, sunsetBinding) = open("wp_nature", 2)
        sunset.downloadThenSetAs(sunsetBinding).setAsLockscreenTV.performClick()
        waitUntil { sunset.isFinishing }
        assertNotNull(TestWallpaperManager.images[WallpaperManager.FLAG_LOCK])
        // Setting the lock screen must leave the home picture from the first wallpaper unchanged.
        assertEquals(home, TestWallpaperManager.images[WallpaperManager.FLAG_SYSTEM])
    }

    @Test
    fun aGravityWallpaperPreviewsItsMovingElementsAndIsSetAsTheLiveWallpaper() {
        val (detail, binding) = open("wp_city", 1)
        // lateinit because the view is assigned inside the waitUntil lambda and read by frame().
        lateinit var preview: GravityBackgroundView
        // Each call draws one frame of the preview onto a new RecordingCanvas the size of the view
        // and returns the centres it recorded.
        fun frame() = RecordingCanvas(preview.width, preview.height).also { preview.draw(it) }.centres()
        waitUntil {
            // Until the first child is a GravityBackgroundView, the safe cast yields null and this
            // poll returns false.
            preview = binding.wallpaperLayout.getChildAt(0) as? GravityBackgroundView ?: return@waitUntil false
            // A width above zero means the preview is laid out; two centres mean both moving
            // elements are drawn.
            preview.width > 0 && frame().size == 2
        }
        // The cast throws if the renderer is of another type; the background must be loaded.
        assertNotNull((preview.renderer as PhysicsWallpaperRenderer).background)
        val before = frame()
        // Twenty further frames move the elements, so the centres recorded afterwards must differ
        // from the first ones.
        repeat(20) { frame() }
        assertNotEquals(before, frame())

        detail.downloadThenSetAs(binding).setAsWallpaperTV.performClick()
        // peek leaves the intent queued; the next line takes it.
        waitUntil { shadowOf(detail).peekNextStartedActivity() != null }
        val picker = shadowOf(detail).nextStartedActivity
        // The picker intent must name this app's GravityWallpaperService as the live wallpaper.
        assertEquals(ComponentName(detail, GravityWallpaperService::class.java),
            picker.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // Delivers RESULT_OK as if the user had accepted in the picker, which lets the detail
        // screen finish.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, null)
        waitUntil { detail.isFinishing }
        // Two saved elements, matching the two centres drawn in the preview.
        assertEquals(2, WallpaperSettings.loadElements(detail)?.elements?.size)
    }
}
