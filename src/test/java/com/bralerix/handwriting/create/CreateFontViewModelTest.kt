package com.bralerix.handwriting.create

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.bralerix.handwriting.model.GenerateCharBitmap
import fontdata.FontDirs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.Font
import java.awt.font.FontRenderContext
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreateFontViewModelTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** An "L": a bar down the left and a foot, dark on white. */
    private fun letterL(): Bitmap {
        val bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)
        for (y in 0 until 80) for (x in 0 until 80) {
            val ink = (x in 20 until 36 && y in 10 until 70) || (x in 20 until 64 && y in 56 until 70)
            bitmap.setPixel(x, y, if (ink) Color.BLACK else Color.WHITE)
        }
        return bitmap
    }

    @Test
    fun aTracedLetterIsMergedIntoTheTemplateAndTheFontFileShowsIt() {
        val viewModel = CreateFontViewModel()
        viewModel.attach("", 0)
        waitFor { viewModel.characterList.value != null && viewModel.loadingBar.value == false }

        viewModel.createSvgForBitmap(GenerateCharBitmap("a", letterL()))
        // The outline is traced to a file, read back and then kept for the font.
        waitFor { File(FontDirs.dirs.fontSvgDir(), "${"a".hashCode()}.svg").length() > 0 }
        val settle = System.currentTimeMillis() + 300
        waitFor { System.currentTimeMillis() > settle }
        viewModel.createFont(false)
        waitFor { viewModel.saveFontResult.value == true }

        // The template's glyph "a" now holds the traced outline, in font units (y up, 400 across).
        val svg = File(FontDirs.dirs.svgDir(), "${viewModel.fontKey}result.svg").readText()
        val d = Regex("glyph-name=\"a\"[^>]*\\sd=\"([^\"]*)\"|\\sd=\"([^\"]*)\"[^>]*glyph-name=\"a\"").find(svg)!!
            .groupValues.drop(1).first { it.isNotEmpty() }
        assertTrue(d, d.startsWith("M") && d.endsWith("z"))

        // The font file is a TrueType font whose "a" has that shape and whose undrawn "b" is blank.
        val font = Font.createFont(Font.TRUETYPE_FONT, File(FontDirs.dirs.fontDir(), "${viewModel.fontKey}.ttf"))
            .deriveFont(500f)
        val context = FontRenderContext(null, false, false)
        val a = font.createGlyphVector(context, "a").outline.bounds2D
        assertTrue(font.canDisplay('a'))
        // The bar of the "L" is 60 of 80 pixels tall: 300 of the 400 units above the baseline.
        assertEquals(300.0, a.height, 8.0)
        assertEquals(220.0, a.width, 8.0)
        assertTrue(font.createGlyphVector(context, "b").outline.bounds2D.isEmpty)
    }
}
