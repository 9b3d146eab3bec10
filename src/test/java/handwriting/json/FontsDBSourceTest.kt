/*
 * Exercises FontsDBSource with a fresh source in each test. A font with one character of drawn
 * strokes is written, read back whole and in the list, renamed through a copy with the same id,
 * and deleted by id; the query then returns a failed Result. The second test covers the standard
 * outlines: before any are saved they read as StandardSvg.EMPTY, and saving nothing writes
 * nothing.
 */
package handwriting.json

import com.bralerix.handwriting.model.node.PaintNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfo
import com.bralerix.handwriting.model.path.PathInfo
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.bralerix.handwriting.model.svg.StandardSvg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The handwriting fonts kept in the app database: a font's strokes come back as they were drawn,
 * it can be renamed and deleted, and the standard outlines are kept one row per character.
 */
@RunWith(RobolectricTestRunner::class)
class FontsDBSourceTest {

    @Test
    fun aDrawnFontIsKeptRenamedAndDeleted() = runBlocking {
        val source = FontsDBSource()
        // One stroke: a paint node, a move to (1, 2) and a line to (30, 40); the font read back
        // must equal this one, so every node must survive the round trip.
        val strokes = PathInfo(listOf(PaintNode(-16777216, 6f), PathMoveNode(1f, 2f), PathLineNode(30f, 40f)))
        val font = FontInfo("font_db_1", "Mine", 7L, mutableListOf(CharInfo("a", mutableListOf(strokes))))
        source.insertFontInfo(font)

        assertEquals(1, source.queryFontCount())
        assertEquals(font, source.queryFontInfo("font_db_1").getOrThrow())

        // The copy keeps the id font_db_1, so the update replaces that font and the list still
        // holds a single entry.
        source.updateFontInfo(font.copy(name = "Renamed"))
        assertEquals("Renamed", source.queryFontInfoList().getOrThrow().single().name)

        source.deleteFontInfo("font_db_1")
        // After the delete, the lookup by id fails instead of returning an empty font.
        assertTrue(source.queryFontInfo("font_db_1").isFailure)
        assertEquals(0, source.queryFontCount())
    }

    @Test
    fun theStandardOutlinesAreKeptOneRowPerCharacter() = runBlocking {
        val source = FontsDBSource()
        // An empty store reads as StandardSvg.EMPTY rather than as a failure.
        assertEquals(StandardSvg.EMPTY, source.queryStandardSvg().getOrThrow())
        // Nothing is written for no outlines.
        assertEquals(-1, source.saveStandardSvg(StandardSvg.EMPTY))

        // One outline saved returns 1. On reading back it keeps its key and path and carries the
        // glyph name exclam for the key !.
        assertEquals(1, source.saveStandardSvg(StandardSvg(listOf(CharacterSvg(0, "!", "", "", "M0 0L10 10z")))))
        val read = source.queryStandardSvg().getOrThrow().paths.single()
        assertEquals("!", read.key)
        assertEquals("exclam", read.glyphName)
        assertEquals("M0 0L10 10z", read.svgPath)
    }
}
