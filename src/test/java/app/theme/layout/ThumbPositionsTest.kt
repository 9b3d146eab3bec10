package app.theme.layout

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralerix.font.FontInfo
import com.bralerix.ui.store.category.model.CategoryThumb
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The corner flags of the store's two-column grids and the padding and background they give a cell. */
@RunWith(RobolectricTestRunner::class)
class ThumbPositionsTest {

    @Test
    fun fontGridsArePaddedToFullRowsAndFlagTheirCorners() {
        val fonts = listOf(FontInfo(1, "a"), FontInfo(1, "b"), FontInfo(1, "c"), FontInfo(FontInfo.TYPE_PLACEHOLDER, ""))
        // The old filler is dropped, a new one evens out the last row.
        val placed = ThumbPositions.assignFontPositions(fonts, isHiFontShow = false)!!
        assertEquals(listOf("a", "b", "c", ""), placed.map { it.name })
        assertEquals(listOf(1, 3, 8, 16), placed.map { it.positionType })

        // With the hi font shown, the first item stands outside the grid; a single row ends up
        // with the bottom flags.
        val hi = ThumbPositions.assignFontPositions(listOf(FontInfo(1, "hi"), FontInfo(1, "a"), FontInfo(1, "b")), isHiFontShow = true)!!
        assertEquals(listOf(-1, 8, 16), hi.map { it.positionType })

        // Two items make one row, rounded on both sides.
        assertEquals(listOf(9, 19), ThumbPositions.assignFontPositions(listOf(FontInfo(1, "a"), FontInfo(1, "b")), false)!!.map { it.positionType })
    }

    @Test
    fun categoryAndThemeGridsFlagColumnsAndCorners() {
        val categories = List(3) { CategoryThumb() }
        ThumbPositions.assignCategoryPositions(categories)
        assertEquals(listOf(true, false, true), categories.map { it.isLeft })
        // The last two items take the bottom flags, whatever their column.
        assertEquals(listOf(1, 8, 16), categories.map { it.positionType })

        val themes = listOf("header", ThemeThumb(), ThemeThumb(), ThemeThumb())
        ThumbPositions.assignThemePositions(themes)
        assertEquals(listOf(-1, 8, 16), themes.drop(1).map { (it as ThemeThumb).positionType })
    }

    /** Which corners (top-left, top-right, bottom-right, bottom-left) the cell's background rounds. */
    private fun corners(view: View): List<Boolean> {
        val radii = (view.background as GradientDrawable).cornerRadii!!
        return (0 until 4).map { radii[it * 2] > 0f }
    }

    @Test
    fun aCellsFlagPicksItsPaddingAndBackground() {
        val view = View(ApplicationProvider.getApplicationContext())
        ThumbPositions.applyItemPadding(1, isLeft = true, contentView = view)
        assertEquals(listOf(true, false, false, false), corners(view))
        assertTrue(view.paddingTop > 0 && view.paddingLeft > view.paddingRight)

        // A right-column flag on a left cell falls to the plain cell.
        ThumbPositions.applyItemPadding(3, isLeft = true, contentView = view)
        assertTrue(view.background is ColorDrawable)
        assertEquals(0, view.paddingTop)

        ThumbPositions.applyItemPadding(19, isLeft = false, contentView = view)
        assertEquals(listOf(false, true, true, false), corners(view))
        assertTrue(view.paddingRight > view.paddingLeft)
    }
}
