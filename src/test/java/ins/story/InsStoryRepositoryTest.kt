/*
 * Checks InsStoryRepository against the content server. The sticker groups must come back with
 * URLs under the server's base address, and the style list must have the server's keys, font types
 * and lock type.
 */
package ins.story

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer

@RunWith(RobolectricTestRunner::class)
class InsStoryRepositoryTest {
    @Test
    fun storyStickersAndFontsComeFromTheirFirstCategory() = runBlocking {
        // start returns the base address that the expected sticker URLs are built on.
        val base = TestContentServer.start()
        val stickers = InsStoryRepository.getStoryStickerList()
        assertEquals(listOf(listOf("${base}files/img/pink.png", "${base}files/img/purple.png"), listOf("${base}files/img/yellow.png")),
            stickers.map { group -> group.stickerContent!!.stickerConfigs!!.map { it.url } })
        val fonts = InsStoryRepository.getRenteRixStyleList()
        assertEquals(listOf("sf_round" to 3, "sf_type" to 3), fonts.map { it.key to it.fontType })
        assertEquals(1, fonts[1].lock?.type)
    }
}
