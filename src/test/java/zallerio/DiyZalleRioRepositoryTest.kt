/*
 * Runs DiyZalleRioRepository's suspend calls inside runBlocking. One test walks a user font
 * through insert, read, list, update and delete while counting what the changes LiveData emits.
 * The other reads the letter choices of the lowercase and uppercase groups and of group 3.
 */
package zallerio

import com.quaberia.diy.zallerio.model.create.DiyZalleRioResource
import com.quaberia.diy.zallerio.model.create.ZalleRioExtraPair
import com.quaberia.diy.zallerio.model.create.ZalleRioItemExtra
import com.quaberia.diy.zallerio.model.create.ZalleRioItemLetter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DiyZalleRioRepositoryTest {

    /**
     * Everything but key and name is fixed, so the font built again with "k1" and "First" is what
     * the stored copy is compared with.
     */
    private fun font(key: String, name: String) = DiyZalleRioResource(
        key = key, name = name, createTime = 1, updateTime = 2,
        letters = ZalleRioItemLetter(1, "hi", "Abc", ('a'..'z').map { "$it!" }, emptyList()),
        lock = 1,
        extra = ZalleRioItemExtra(listOf(ZalleRioExtraPair("a", "a!")), emptyList())
    )

    @Test
    fun savesListsUpdatesAndDeletesTheUsersFonts() = runBlocking {
        var changes = 0
        // observeForever needs no lifecycle owner, so every value that changes delivers is
        // counted.
        DiyZalleRioRepository.changes.observeForever { changes++ }

        assertEquals(1, DiyZalleRioRepository.insertZalleRio(font("k1", "First")))
        // Inserting a key that already exists returns 0 and keeps the first font, as the next read
        // shows.
        assertEquals(0, DiyZalleRioRepository.insertZalleRio(font("k1", "Again")))
        val stored = DiyZalleRioRepository.getZalleRio("k1")!!
        assertEquals(font("k1", "First"), stored)
        assertEquals(listOf("k1"), DiyZalleRioRepository.getUserResources().map { it.key })
        assertTrue(DiyZalleRioRepository.getSystemResources().isEmpty())
        assertEquals("a!", DiyZalleRioRepository.getAllFonts().single().lowCaseArray[10])

        stored.name = "Renamed"
        assertEquals(1, DiyZalleRioRepository.updateZalleRio(stored))
        assertEquals("Renamed", DiyZalleRioRepository.getZalleRio("k1")?.name)

        assertEquals(1, DiyZalleRioRepository.deleteZalleRio("k1"))
        // A second delete of the same key removes nothing and returns 0.
        assertEquals(0, DiyZalleRioRepository.deleteZalleRio("k1"))
        assertNull(DiyZalleRioRepository.getZalleRio("k1"))
        // Lets any change that was posted to the main thread reach the counter before it is
        // checked.
        ShadowLooper.idleMainLooper()
        assertTrue(changes > 0)
    }

    @Test
    fun offersEachLetterWithTheLetterItselfFirst() = runBlocking {
        val lower = DiyZalleRioRepository.getChooseLetterGroup(0)
        assertEquals(26, lower.size)
        assertEquals("a", lower[0].originKey)
        // The plain letter comes first, followed by its styled forms in this order.
        assertEquals(listOf("a", "ⓐ", "ａ", "𝐚"), lower[0].items.map { it.text })
        assertTrue(lower[0].items.all { it.isLowCase && !it.isUpperCase })
        assertEquals("Z", DiyZalleRioRepository.getChooseLetterGroup(1).last().originKey)
        // Group 3 gives an empty list.
        assertTrue(DiyZalleRioRepository.getChooseLetterGroup(3).isEmpty())
    }
}
