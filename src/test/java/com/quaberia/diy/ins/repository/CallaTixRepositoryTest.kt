/*
 * Checks that CallaTixRepository loads avatars, highlights and bios from the test content server
 * and serves the default highlight covers from app assets. It also checks that saving the same
 * highlight child twice keeps a single copy. Each test clears the repository first, since its
 * state outlives a test.
 */
package com.quaberia.diy.ins.repository

import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer

@RunWith(RobolectricTestRunner::class)
class CallaTixRepositoryTest {
    @Test
    fun avatarsHighlightsAndBiosComeFromTheServerAndDefaultCoversFromTheApp() = runBlocking {
        val base = TestContentServer.start()
        CallaTixRepository.clear()
        val (avatarNext, avatars) = CallaTixRepository.getAvatarList(0)
        // A next-page value of -1 means page 0 is the only page.
        assertEquals(-1, avatarNext)
        assertEquals(listOf("av_pink" to "${base}files/img/pink.png", "av_blue" to "${base}files/img/blue.png", "av_green" to "${base}files/img/green.png"),
            avatars.map { it.key to it.url })
        // Highlights come from the first highlight category.
        assertEquals(listOf("hl_beach", "hl_mountain", "hl_city"), CallaTixRepository.getHighlightList(0).second.map { it.key })
        assertEquals(3, CallaTixRepository.getBiosList().size)
        // The bundled default covers, shown before any highlight is chosen.
        assertEquals("file:///android_asset/highlight_default/cover_1.png", CallaTixRepository.getDefaultHighlights().first().url)
    }

    @Test
    fun aHighlightChildSavedTwiceIsKeptOnce() {
        CallaTixRepository.clear()
        val highlight = HighlightItem("hl_beach", "Beach", null, null)
        val cover = HighlightOptionItem("u", "hl_beach_1", "Sun")
        CallaTixRepository.addHighlightChild(highlight, cover)
        // A separate object with the same fields is passed, so the single-copy check does not rest
        // on object identity.
        CallaTixRepository.addHighlightChild(highlight, HighlightOptionItem("u", "hl_beach_1", "Sun"))
        assertEquals(listOf("hl_beach_1"), CallaTixRepository.getHighlightChildren(highlight).map { it.key })
    }
}
