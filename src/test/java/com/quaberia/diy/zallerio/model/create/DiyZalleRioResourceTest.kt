/*
 * Checks how a saved DIY cool font becomes a usable font and how its pieces are built. Conversion
 * needs all 26 letters of at least one case, lends that case to the other, and reports the font as
 * added, not VIP, and of type 1. The same fixtures cover counting the chosen pairs, building the
 * preview and welcome text from the extra pairs, the parcel round trip, and how an option group
 * picks its selected glyph from a saved pair.
 */
package com.quaberia.diy.zallerio.model.create

import android.os.Parcel
import com.bralerix.handwriting.model.CompleteCharacterCount
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiyZalleRioResourceTest {
    private val lower = ('a'..'z').map { it.toString() }
    /**
     * Offsets each letter from 0x24D0, giving the circled letters the assertions name, ⓐ to ⓩ.
     */
    private val circled = ('a'..'z').map { (0x24D0 + (it - 'a')).toChar().toString() }

    /**
     * Every fixture shares the key "k1" and the preview string "ⓐbc". The history list passed in
     * becomes the extra's first list.
     */
    private fun resource(low: List<String>, up: List<String>, history: List<ZalleRioExtraPair> = emptyList()) =
        DiyZalleRioResource(
            "k1", "Mine", 1L, 2L, ZalleRioItemLetter(0, "", "ⓐbc", low, up), 1,
            ZalleRioItemExtra(history, emptyList())
        )

    private val pairs = listOf(ZalleRioExtraPair("a", "ⓐ"), ZalleRioExtraPair("b", "ⓑ"))

    @Test
    fun aFontNeedsAllTwentySixLettersOfOneCaseAndLendsThemToTheOther() {
        // Twenty-five letters are one short, so the conversion gives null instead of a font.
        assertNull(resource(circled.take(25), emptyList()).toZalleRioResource())

        val font = resource(circled, emptyList()).toZalleRioResource()!!
        assertEquals("k1", font.getID())
        assertEquals("ⓐbc", font.preview)
        assertTrue(font.isSupportLowCase)
        assertFalse(font.isSupportUpperCase)
        // Keyboard order: q, w, e ...
        assertEquals(listOf("ⓠ", "ⓦ", "ⓔ"), font.lowCaseArray.take(3))
        // The upper case list is empty, so it takes the same array as the lower case.
        assertArrayEquals(font.lowCaseArray, font.upperCaseArray)
        assertTrue(font.isAdded)
        assertFalse(font.isVip)
        assertEquals(1, font.type)
        // Two history pairs count as 2 in the first field. The call also works on a null resource
        // and then gives all zeros.
        assertEquals(CompleteCharacterCount(2, 0, 0, 0), resource(circled, emptyList(), pairs).getCharacterCompleteCount())
        assertEquals(CompleteCharacterCount(0, 0, 0, 0), null.getCharacterCompleteCount())
    }

    @Test
    fun previewAndWelcomeUseTheChosenLettersAndKeepTheOthers() {
        val extra = ZalleRioItemExtra(
            listOf(ZalleRioExtraPair("b", "ⓑ"), ZalleRioExtraPair("y", ""), ZalleRioExtraPair("l", "ⓛ")),
            listOf(ZalleRioExtraPair("M", "Ⓜ"))
        )
        // Capital A stays as it is, and b is swapped for ⓑ. The "y" pair has an empty glyph, so it
        // is not used.
        assertEquals("Aⓑc", extra.createZalleRioPreview())
        // "M" comes from the second list, and "l" becomes ⓛ in both places. The empty glyph for
        // "y" keeps the plain letter.
        assertEquals("Ⓜy Zaⓛⓛerio", extra.createWelcomeText())
    }

    @Test
    fun aParcelGivesBackTheSameResource() {
        val original = resource(circled, lower, pairs)
        val parcel = Parcel.obtain()
        original.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(original, DiyZalleRioResource.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun aGroupSelectsTheChosenOptionOrElseItsOwnLetter() {
        fun group() = ZalleRioOptionGroup(
            0, "a", listOf(ZalleRioOptions("a", "a", true, false), ZalleRioOptions("a", "ⓐ", true, false))
        )
        // A pair whose glyph matches the ⓐ option selects that option.
        val chosen = group().apply { selectForTargetPair(ZalleRioExtraPair("a", "ⓐ")) }
        assertEquals(listOf(false, true), chosen.items.map { it.hasSelect })
        // For an unknown glyph "?", the group falls back to the option whose glyph is the letter
        // itself.
        val unknown = group().apply { selectForTargetPair(ZalleRioExtraPair("a", "?")) }
        assertEquals(listOf(true, false), unknown.items.map { it.hasSelect })
        assertEquals(ZalleRioExtraPair("a", "ⓐ"), chosen.items[1].toExtraPair())
    }
}
