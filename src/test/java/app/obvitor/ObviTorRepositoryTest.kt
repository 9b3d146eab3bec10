/*
 * Checks ObviTorRepository, a shared object, for its stored arts and its remote lists. Arts are
 * inserted, listed and deleted through calls run inside runBlocking. Templates and element groups
 * are fetched while TestContentServer is running.
 */
package app.obvitor

import com.quaberia.diy.talletor.model.create.ObviTorContent
import com.quaberia.diy.talletor.model.create.ObviTorExtra
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer

@RunWith(RobolectricTestRunner::class)
class ObviTorRepositoryTest {

    /**
     * Builds an art whose content equals its key, with the same value for both timestamps.
     */
    private fun art(key: String, createTime: Long) =
        ObviTorContent(key, "", key, createTime, createTime, 1, ObviTorExtra.empty())

    @Test
    fun savedArtsListNewestFirstAndADeletedOneIsGone() = runBlocking {
        // Each insert reports one row written.
        assertEquals(1, ObviTorRepository.insertTalleTor(art("repo_old", 100L)))
        assertEquals(1, ObviTorRepository.insertTalleTor(art("repo_new", 200L)))
        // The store is shared, so only this test's keys are compared; the art with the larger
        // createTime comes first.
        val mine = ObviTorRepository.getAllTextArts().map { it.key }.filter { it.startsWith("repo_") }
        assertEquals(listOf("repo_new", "repo_old"), mine)

        assertEquals(1, ObviTorRepository.deleteTalleTor("repo_old"))
        assertNull(ObviTorRepository.getTalleTor("repo_old"))
    }

    @Test
    fun theBlankGridLeadsTheServersTemplatesAndElementsFallBackToTheBundledList() = runBlocking {
        // The server must be running before the lists are fetched.
        TestContentServer.start()
        val templates = ObviTorRepository.getTemplateList()
        // A blank 8 by 8 grid of 64 ⬜ cells comes first, ahead of the server's templates.
        assertEquals(8, templates[0].spanCount)
        assertTrue(templates[0].list.size == 64 && templates[0].list.all { it == "⬜" })
        // The first server template follows, with its own span count.
        assertEquals("art_heart", templates[1].key)
        assertEquals(7, templates[1].spanCount)

        // Remote config holds no element list here, so the bundled one is read.
        assertEquals(listOf("Hearts", "Faces", "Shapes"), ObviTorRepository.getElementGroupList().map { it.title })
    }
}
