/*
 * Checks that InsRenteRixPageItem and InsStoryTexturePageItem each keep at most one selected
 * entry, ignore out-of-range indexes, and reset their extra state when the selection is cleared.
 */
package renterix

import com.bralerix.app.ui.ins.story.edit.font.data.StoryTextureListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoryPageItemsTest {
    /**
     * Each font uses its key for both of its first two arguments, so the fonts differ only by key.
     */
    private fun font(key: String) = RenteRixListItem(key, key, null, "https://x/$key.ttf", 1, null)

    @Test
    fun aFontPageKeepsOneSelectionAndClearingResetsTheInput() {
        val page = InsRenteRixPageItem(listOf(font("a"), font("b"), font("c")), RenteRixInputState.createInputState3("hi"))
        page.selectItem(1)
        assertEquals(listOf(false, true, false), page.fontList.map { it.selecte })
        // Index 5 is past the three fonts, so the selection stays on index 1.
        page.selectItem(5)
        assertSame(page.fontList[1], page.findSelectedItem())

        page.clearSelection()
        assertNull(page.findSelectedItem())
        // Clearing also replaces the "hi" input state from createInputState3 with
        // RenteRixInputState(1, null).
        assertEquals(RenteRixInputState(1, null), page.inputState)
    }

    @Test
    fun aTexturePageKeepsOneSelectionAndClearingDropsTheAlpha() {
        val page = InsStoryTexturePageItem(listOf("t1", "t2").map { StoryTextureListItem(it, it, null, null) }, 120)
        page.selectTexture(0)
        // An index of -1 is ignored, so t1 stays selected.
        page.selectTexture(-1)
        assertEquals(listOf(true, false), page.textureList.map { it.selecte })

        page.clearSelection()
        assertEquals(listOf(false, false), page.textureList.map { it.selecte })
        // The alpha of 120 given at construction is dropped to null.
        assertNull(page.alpha)
    }
}
