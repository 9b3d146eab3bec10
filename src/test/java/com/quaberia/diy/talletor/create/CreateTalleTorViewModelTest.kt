package com.quaberia.diy.talletor.create

import com.bralerix.app.track.TrackSpec
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitValue
import testing.waitUntil
import app.obvitor.ObviTorRepository
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class CreateTalleTorViewModelTest {

    @Test
    fun aSavedArtBreaksItsRowsAndReopensWithItsOwnGrid() {
        val create = CreateTalleTorViewModel()
        create.attach("", TrackSpec())
        assertEquals(8, create.drawInfo.awaitValue().spanCount)
        val letters = listOf("a", "", "b", "⬜", "c", "d").map { TalleTorLetter(0, it, "⬜") }
        create.saveTalleTor(letters, 3)
        // The result comes 1.3 s after the save, the main clock moving on meanwhile.
        waitUntil { create.saveResult.value == true }
        val key = create.textKey
        // Blank cells are written as the default cell, and a line ends every three cells.
        assertEquals("a⬜b\n⬜cd", runBlocking { ObviTorRepository.getTalleTor(key) }!!.content)

        val reopen = CreateTalleTorViewModel()
        reopen.attach(key, TrackSpec())
        val grid = reopen.drawInfo.awaitValue()
        assertEquals(3, grid.spanCount)
        assertEquals(listOf("a", "", "b", "⬜", "c", "d"), grid.getTexts().map { it.content })
        assertEquals(false, reopen.talleTorInfo.awaitValue().hasCreate)
    }
}
