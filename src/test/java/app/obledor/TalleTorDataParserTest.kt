/*
 * Exercises three jobs of TalleTorDataParser. It turns rows of symbols into a column count, text
 * and a padded cell grid. It reads element groups from content JSON. It converts an art to a
 * stored profile and back.
 */
package app.obledor

import com.quaberia.diy.talletor.model.create.ObviTorContent
import com.quaberia.diy.talletor.model.create.ObviTorExtra
import com.quaberia.diy.talletor.model.element.TalleTorElementGroup
import com.quaberia.diy.talletor.model.option.TalleTorOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TalleTorDataParserTest {
    private val parser = TalleTorDataParser()

    @Test
    fun raggedRowsArePaddedInTheGridButNotInTheText() {
        // The column count is the longest row, 2. The text joins the rows as given with newlines,
        // while the cell list fills the short row with ⬜ up to 2 × 2 = 4 cells.
        val (columns, text, cells) = parser.toPaddedText(listOf(listOf("a", "b"), listOf("c")))!!
        assertEquals(2, columns)
        assertEquals("ab\nc", text)
        assertEquals(listOf("a", "b", "c", "⬜"), cells)
        // Empty or null input gives no result at all.
        assertNull(parser.toPaddedText(emptyList()))
        assertNull(parser.toPaddedText(null))
    }

    @Test
    fun elementsComeFromTheFirstSectionAndBadJsonGivesNone() {
        val json = """{"data":{"sections":[
            {"items":[{"title":"Hearts","talleTorContent":{"texts":["a","b"]}},{"title":"Empty"}]},
            {"items":[{"title":"Other","talleTorContent":{"texts":["x"]}}]}]}}"""
        // Only the first section is read. Each option takes id 0 and its group's title, and an
        // item with no content becomes an empty group.
        assertEquals(listOf(
            TalleTorElementGroup("Hearts", arrayListOf(TalleTorOption(0, "Hearts", "a"), TalleTorOption(0, "Hearts", "b"))),
            TalleTorElementGroup("Empty", arrayListOf())
        ), parser.parseElements(json))
        // Truncated JSON and a body without data both yield an empty list instead of throwing.
        assertEquals(emptyList<TalleTorElementGroup>(), parser.parseElements("{\"data\":"))
        assertEquals(emptyList<TalleTorElementGroup>(), parser.parseElements("{}"))
    }

    @Test
    fun aStoredArtReadsBackAsItWasAndAKeyOnlyProfileHasAnEmptyExtra() {
        val art = ObviTorContent("k1", "", "ab\ncd", 100L, 200L, 1, ObviTorExtra(2, listOf("a", "b", "c", "d"), "tpl"))
        // An art comes back unchanged after a round trip through the profile form.
        assertEquals(art, parser.toObviTorContent(parser.toBritenixItemProfile(art)))

        // A profile made from a key alone reads back with that key and ObviTorExtra.empty().
        val empty = parser.toObviTorContent(parser.createEmptyProfile("k2"))
        assertEquals("k2", empty.key)
        assertEquals(ObviTorExtra.empty(), empty.extra)
    }
}
