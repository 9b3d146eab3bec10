/*
 * Walks the CallaTix profile flow under Robolectric. The entry activity's create button starts the
 * avatar page, and each page's action button starts the next. Every step waits until
 * CallaTixRepository holds that step's selection before moving on. Pausing and resuming the entry
 * activity makes it show the made profile, whose bio text is compared with the repository's
 * choice. Saving is then checked by counting MediaStore image rows before and after.
 */
package com.quaberia.diy.ins.activity

import android.app.Activity
import android.app.Application
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import app.callatix.CallaTixIntents
import com.quaberia.diy.ins.repository.CallaTixRepository
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil

/**
 * The profile maker as the DIY page opens it: avatar, bio and highlights are picked step by step
 * from the content server, and the made profile is shown on the entry page and saved to the gallery.
 */
@RunWith(RobolectricTestRunner::class)
class CallaTixActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        TestContentServer.start()
        // The repository keeps its state between tests; clearing it stops earlier selections from
        // satisfying the waits below.
        CallaTixRepository.clear()
    }

    /**
     * Takes the next intent the from activity started, checks that it targets target, and builds
     * and sets up that activity from it. Each call consumes one queued start.
     */
    private fun <T : Activity> follow(from: Activity, target: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(target.name, next.component?.className)
        return Robolectric.buildActivity(target, next).setup().get()
    }

    /**
     * A null cursor counts as 0 rows.
     */
    private fun galleryCount(): Int =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
            ?.use { it.count } ?: 0

    @Test
    fun aProfilePickedStepByStepIsShownAndSavedToTheGallery() {
        val controller = Robolectric.buildActivity(
            CallaTixActivity::class.java, CallaTixIntents.createIntent(app, "diy_page")
        ).setup()
        val entry = controller.get()
        assertTrue(entry.findViewById<View>(R.id.tvCreate).isVisible)

        entry.findViewById<View>(R.id.tvCreate).performClick()
        val avatar = follow(entry, CallaTixAvatarActivity::class.java)
        // The avatar page stores its selection asynchronously; flAction is tapped only once a
        // selection exists, so the next page has one to build on.
        waitUntil { CallaTixRepository.getSelectedAvatarData() != null }
        avatar.findViewById<View>(R.id.flAction).performClick()

        val bios = follow(avatar, CallaTixBiosActivity::class.java)
        waitUntil { CallaTixRepository.getSelectedBioData() != null }
        bios.findViewById<View>(R.id.flAction).performClick()

        val highlight = follow(bios, CallaTixHighlightActivity::class.java)
        waitUntil { CallaTixRepository.getSelectedHighlightData() != null }
        // Back closes the highlight page. Pause then resume drives the entry activity through
        // onResume again so it can show the made profile.
        highlight.findViewById<View>(R.id.ivBack).performClick()
        controller.pause().resume()

        // The made profile replaces the defaults and offers saving instead of creating.
        waitUntil { entry.findViewById<View>(R.id.tvSaveAgain).isVisible }
        assertEquals(
            CallaTixRepository.getSelectedBioData()!!.content.content,
            entry.findViewById<TextView>(R.id.tvDesc).text.toString()
        )

        val before = galleryCount()
        entry.findViewById<View>(R.id.tvSaveAgain).performClick()
        // Saving is done once the bar reaches 100 and the save button is visible again.
        waitUntil {
            entry.findViewById<ProgressBar>(R.id.progressDownload).progress == 100 &&
                entry.findViewById<View>(R.id.tvSaveAgain).isVisible
        }
        val icons = CallaTixRepository.getSelectedHighlightData()!!.highlightContent!!.hlConfigs!!.size
        // One image for the profile plus one per highlight icon. With 3 icons, a gallery of 5 rows
        // grows to 9.
        assertEquals(before + 1 + icons, galleryCount())
    }
}
