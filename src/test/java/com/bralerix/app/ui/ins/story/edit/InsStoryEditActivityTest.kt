/*
 * Starts the story editor the way a gallery pick does and checks its font panel. A PNG is written
 * to the cache dir and startFromGallery is called from a bare host activity. The intent the shadow
 * recorded is then used to build the editor. The test waits for the story record, taps the font
 * menu, and waits for InsRenteRixFragment in the menu panel with a two-page pager. It then moves
 * to page 1 and checks for the alpha slider and a texture grid with six spans.
 */
package com.bralerix.app.ui.ins.story.edit

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.bralerix.app.ui.ins.story.edit.font.InsRenteRixFragment
import com.bralerix.app.ui.ins.story.widget.AlphaSlideView
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil
import java.io.File

/**
 * The story editor opened from a gallery picture: adding a text opens the font panel, whose second
 * page holds the texture grid and the alpha slider.
 */
@RunWith(RobolectricTestRunner::class)
class InsStoryEditActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun addingATextOpensTheFontPanelWithItsTexturePage() {
        TestContentServer.start()
        val picture = File(app.cacheDir, "story.png")
        picture.outputStream().use {
            // A blank 90×160 ARGB bitmap is compressed at quality 100. use closes the stream, so
            // the file is complete before the editor opens it.
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        InsStoryEditActivity.startFromGallery(host, Uri.fromFile(picture), "story_page")
        // The shadow captured the intent instead of launching it, so it is used here to build the
        // editor directly.
        val intent = shadowOf(host).nextStartedActivity
        // visible() attaches the activity's window in addition to setup().
        val activity = Robolectric.buildActivity(InsStoryEditActivity::class.java, intent).setup().visible().get()

        val story = ViewModelProvider(activity)[InsStoryEditViewModel::class.java].storyRecord
        waitUntil { story.value != null }
        activity.findViewById<View>(R.id.menuFont).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.layoutMenuPanel) is InsRenteRixFragment }
        val panel = activity.supportFragmentManager.findFragmentById(R.id.layoutMenuPanel)!!.requireView()
        val pager = panel.findViewById<ViewPager2>(R.id.fontPager)
        waitUntil { (pager.adapter?.itemCount ?: 0) == 2 }

        pager.currentItem = 1
        // The second page's views are polled for after the page change, since they are not looked
        // up until it happens.
        waitUntil { panel.findViewById<AlphaSlideView>(R.id.alphaSlideView) != null }
        val grid = panel.findViewById<RecyclerView>(R.id.rvTextureList)
        assertNotNull(grid)
        assertEquals(6, (grid.layoutManager as GridLayoutManager).spanCount)
    }
}
