/*
 * Turns a DIY letter set into a resource and checks that ZalleRio swaps each letter for the set's
 * glyph while leaving punctuation, digits and spaces as they are. A set with only lowercase glyphs
 * serves both cases, and an empty set yields no resource at all. lock() gives a vip resource a
 * lock of type 1 and gives a free one, or null, Lock.DEFAULT.
 */
package com.bralerix.modularization

import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.lock
import com.bralerix.app.data.model.common.Lock
import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.quaberia.diy.zallerio.model.create.ZalleRioItemExtra
import com.quaberia.diy.zallerio.model.create.ZalleRioItemLetter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ZalleRioTest {

    private fun circled(): DiyZalleRioResource {
        // Letters are stored in alphabet order; the resource turns them into keyboard order.
        val lower = (0 until 26).map { (0x24D0 + it).toChar().toString() }
        // The capitals come from a different range than the small letters, so the expected strings
        // show which list each letter was read from: "Ｈ" from the upper list, "ⓘ" from the lower.
        val upper = (0 until 26).map { (0xFF21 + it).toChar().toString() }
        return DiyZalleRioResource(
            key = "k", name = "n", letters = ZalleRioItemLetter(1, "", "Abc", lower, upper),
            extra = ZalleRioItemExtra.empty()
        )
    }

    @Test
    fun writesEachLetterInTheFontsGlyphAndKeepsTheRest() {
        val resource = circled().toZalleRioResource()
        assertEquals("Ｈⓘ, Ｂⓞⓑ! 42", ZalleRio.getInstance().getZalleRioString("Hi, Bob! 42", resource))
        // Keyboard-row input checks that reordering keeps each glyph on its own letter: q gives ⓠ,
        // not the first stored glyph.
        assertEquals("ⓠⓦⓔⓡⓣⓨ ⓩⓧⓒⓥⓑⓝⓜ", ZalleRio.getInstance().getZalleRioString("qwerty zxcvbnm", resource))
        // With no resource, the text comes back unchanged.
        assertEquals("plain", ZalleRio.getInstance().getZalleRioString("plain", null))
    }

    @Test
    fun aFontWithOneCaseWritesBothCasesWithIt() {
        // The upper list is empty, so the capital B below falls back to the lowercase glyph ⓑ.
        val only = circled().copy(letters = ZalleRioItemLetter(1, "", "", circled().letters.lowCase, emptyList()))
        val resource = only.toZalleRioResource()
        assertEquals("ⓐⓑ", ZalleRio.getInstance().getZalleRioString("aB", resource))
        // With no letters at all, toZalleRioResource returns null rather than a resource that
        // changes nothing.
        assertNull(circled().copy(letters = ZalleRioItemLetter.empty()).toZalleRioResource())
    }

    @Test
    fun vipResourcesAreLockedAndOthersFree() {
        val vip = ZalleRioResouce("v", "V", true, true).apply { isVip = true }
        assertEquals(1, vip.lock().type)
        assertEquals(Lock.DEFAULT, ZalleRioResouce("f", "F", true, true).lock())
        // lock() is an extension that accepts a null receiver and answers with the default lock.
        assertEquals(Lock.DEFAULT, (null as ZalleRioResouce?).lock())
    }
}
