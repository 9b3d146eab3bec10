package com.quaberia.diy.zallerio.create

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import com.bralerix.app.track.TrackSpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zallerio.DiyZalleRioRepository
import zallerio.ZalleRioNavigator
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The create screen's work, as its view model does it: a glyph picked for every letter, the font
 * saved, then opened again for editing with its choices in place.
 */
@RunWith(RobolectricTestRunner::class)
class CreateZalleRioViewModelTest {

    private fun <T> LiveData<T>.await(): T {
        val end = System.currentTimeMillis() + 5000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }

    @Test
    fun picksAGlyphForEachLetterSavesTheFontAndOpensItAgain() {
        val track = TrackSpec().apply { pageName = "diy_page" }
        val create = CreateZalleRioViewModel()
        create.attach("", 0, track)
        val slots = create.selectDoneItems.await().items.filter { it.viewType == 0 }
        assertEquals(('a'..'z').map { "$it" }, slots.map { it.indicatorText })
        assertEquals(2, create.selectDoneItems.value!!.firstPosition)

        slots.forEach { slot ->
            create.switchOptionGroup(slot)
            assertFalse(create.hasSelectAllOptions())
            create.selectOptions(create.currentOptionGroup.value!!.items[1])
        }
        assertTrue(create.hasSelectAllOptions())
        assertEquals("lowercase", create.buildReportTrackSpec().type)
        // A new font stays locked until it is unlocked (the billing stand-in answers unpaid).
        create.createZalleRio(false)
        assertTrue(create.saveFontResult.await())
        assertTrue(create.hasUnlock)

        val saved = runBlocking { DiyZalleRioRepository.getUserResources() }.single()
        assertEquals(create.zalleRioKey, saved.key)
        assertEquals("ⓐ", saved.letters.lowCase.first())
        assertEquals("ⓩ", saved.letters.lowCase.last())

        val edit = CreateZalleRioViewModel()
        edit.attach(saved.key, 0, track)
        val again = edit.selectDoneItems.await().items.filter { it.viewType == 0 }
        assertEquals("ⓑ", again[1].text)
        assertEquals("ⓐ", edit.checkCurrentGroupSelect()?.text)
        assertTrue(edit.hasSelectAllOptions())
        // The create screen opened on the font, as the font's page opens it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ZalleRioNavigator.openCreateWithKey(host, saved.key, 0, track)
        val screen = Robolectric.buildActivity(CreateZalleRioActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val screenModel = ViewModelProvider(screen)[CreateZalleRioViewModel::class.java]
        screenModel.selectDoneItems.await()
        // The store outlives the test's application: leave it as it was found.
        assertEquals(1, runBlocking { DiyZalleRioRepository.deleteZalleRio(saved.key) })
        // Saving the edit of a font that is gone stores nothing, and the save reports it.
        edit.createZalleRio(false)
        assertFalse(edit.saveFontResult.await())
        // On the screen, the failed save takes its loading dialog down and the page stays.
        screen.findViewById<View>(R.id.tvSave).performClick()
        assertFalse(screenModel.saveFontResult.await())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("AutoDialog"))
        assertFalse(screen.isFinishing)
        assertTrue(runBlocking { DiyZalleRioRepository.getUserResources() }.isEmpty())
    }
}
