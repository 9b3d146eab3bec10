/*
 * Checks the undo history of the letter grid adapter, starting each test from a fresh four-cell
 * grid of default cells. Paints are recorded as steps that stepForPrevious rolls back one at a
 * time, and erasing a cell or calling setContents changes that history. getCompleteSize follows
 * how many cells hold something other than the default.
 */
package com.quaberia.diy.talletor.preview

import androidx.test.core.app.ApplicationProvider
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import com.quaberia.diy.talletor.model.option.TalleTorOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TexArtLetterPreviewAdapterTest {
    private val adapter = TexArtLetterPreviewAdapter(ApplicationProvider.getApplicationContext()).apply {
        setContents(List(4) { TalleTorLetter(0, "⬜", "⬜") })
    }

    private fun texts() = adapter.getItems().map { it.content }

    @Test
    fun paintingIsUndoneStepByStepAndRepaintingTheSameTextAddsNoStep() {
        adapter.replaceItem(0, TalleTorOption(0, "g", "a"))
        adapter.replaceItem(0, TalleTorOption(0, "g", "b"))
        adapter.replaceItem(0, TalleTorOption(0, "g", "b"))
        // Painting an empty text leaves the cell at its default and adds no step: the two undos
        // below use up the history, so only "a" and "b" were recorded.
        adapter.replaceItem(1, TalleTorOption(0, "g", ""))
        assertEquals(listOf("b", "⬜", "⬜", "⬜"), texts())
        assertEquals(1, adapter.getCompleteSize())

        adapter.stepForPrevious()
        assertEquals("a", texts()[0])
        adapter.stepForPrevious()
        assertEquals("⬜", texts()[0])
        assertFalse(adapter.hasCanPrevious())
        assertEquals(0, adapter.getCompleteSize())
    }

    @Test
    fun erasingACellDropsItsUndoStepsButKeepsTheOthers() {
        adapter.replaceItem(0, TalleTorOption(0, "g", "a"))
        adapter.replaceItem(1, TalleTorOption(0, "g", "b"))
        adapter.eraserItem(0)
        assertEquals(listOf("⬜", "b", "⬜", "⬜"), texts())

        // One undo reverts cell 1 and then no step remains, so erasing cell 0 also removed its "a"
        // step.
        adapter.stepForPrevious()
        assertEquals(listOf("⬜", "⬜", "⬜", "⬜"), texts())
        assertFalse(adapter.hasCanPrevious())
        // New contents reset the history, and two non-default cells give a complete size of 2.
        adapter.setContents(List(2) { TalleTorLetter(0, "x", "⬜") })
        assertTrue(adapter.getCompleteSize() == 2 && !adapter.hasCanPrevious())
    }
}
