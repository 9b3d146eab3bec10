/*
 * Checks that saving a highlight set adds images to the gallery only after three icons are
 * unlocked. The repository is cleared first, and the set's four icons point at image files on the
 * test server. The gallery count is read through MediaStore around each save tap. Between the
 * taps, three children are added to CallaTixRepository and the activity is paused and resumed.
 * After the second tap the count must grow by four.
 */
package com.bralerix.app.ui.ins.details

import android.app.Application
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.data.model.highlight.HighlightItemContent
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.quaberia.diy.ins.repository.CallaTixRepository
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.TestContentServer
import testing.waitUntil
import java.util.concurrent.TimeUnit

/**
 * A highlight set opened from a list: while locked nothing is saved; once three of its icons are
 * unlocked the whole set is saved to the gallery.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightDetailsActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Counts the rows of the external images table. A null cursor counts as 0, and use closes the
     * cursor.
     */
    private fun galleryCount(): Int =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
            ?.use { it.count } ?: 0

    @Test
    fun aSetIsSavedOnlyOnceThreeOfItsIconsAreUnlocked() {
        val base = TestContentServer.start()
        CallaTixRepository.clear()
        val colors = listOf("blue", "green", "pink", "yellow")
        // The base URL returned by start prefixes every thumbnail and icon path.
        val item = HighlightItem(
            "hl_test", "Test", "${base}files/img/blue.png",
            HighlightItemContent(colors.map { HighlightIconItem("hl_test_$it", it, "${base}files/img/$it.png") })
        )
        val controller = Robolectric.buildActivity(
            HighlightDetailsActivity::class.java,
            HighlightDetailsActivity.createIntent(app, item, TrackSpec())
        ).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.rvOptions)
        assertEquals(colors.size, list.adapter!!.itemCount)

        val before = galleryCount()
        activity.findViewById<View>(R.id.tvSave).performClick()
        ShadowLooper.idleMainLooper()
        // While the set is locked, the tap adds no images.
        assertEquals(before, galleryCount())

        colors.take(3).forEach {
            CallaTixRepository.addHighlightChild(item, HighlightOptionItem("${base}files/img/$it.png", "hl_test_$it", it))
        }
        // The unlocks go straight into the repository, outside the activity, and the activity is
        // then taken through a pause and a resume before the next tap.
        controller.pause().resume()
        // The save button takes one tap per half second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.tvSave).performClick()
        // Four images are expected although only three icons were unlocked: the whole set of
        // colors.size icons is saved.
        waitUntil { galleryCount() == before + colors.size }
    }
}
