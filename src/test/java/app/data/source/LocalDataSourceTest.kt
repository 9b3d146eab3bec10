/*
 * Exercises the lists LocalDataSource stores: unlocked wallpapers, lock contents and bio items,
 * saved wallpapers with their LiveData, and the story templates and textures. Entries count as
 * duplicates when their keys are equal. The test counts saved-wallpaper LiveData updates after
 * idling the main looper and expects one only when a save or delete changes the list.
 */
package app.data.source

import android.os.Looper
import com.bralerix.app.data.model.wallpaper.WallContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalDataSourceTest {

    @Test
    fun unlocksAreKeptOncePerKeyAndEachListInItsOwnFile() = runBlocking {
        LocalDataSource.unlockWallContent(WallContent("w1", "Sea", "u1"))
        // Equal by key: a second unlock of the same wallpaper adds nothing.
        LocalDataSource.unlockWallContent(WallContent("w1", "Sea again", "u2"))
        LocalDataSource.unlockWallContent(WallContent("w2", "Sky", "u3"))
        assertEquals(listOf("w1", "w2"), LocalDataSource.getUnlockedWallContents().map { it.key })
        // The first unlock of w1 is the one kept, so its title stays Sea.
        assertEquals("Sea", LocalDataSource.getUnlockedWallContents()[0].title)
        // Lock contents are a separate list, untouched by wallpaper unlocks.
        assertTrue(LocalDataSource.getUnlockedLockContents().isEmpty())

        LocalDataSource.unlockBioItem("love", "bio1")
        LocalDataSource.unlockBioItem("love", "bio1")
        // Bio unlocks are kept per category, once per key.
        assertEquals(listOf("bio1"), LocalDataSource.getUnlockedBioList("love"))
        assertTrue(LocalDataSource.getUnlockedBioList("funny").isEmpty())
    }

    @Test
    fun savedWallpapersTellTheirObserversOnlyWhenTheListChanges() = runBlocking {
        var updates = 0
        LocalDataSource.getEventUpdateWall().observeForever { updates++ }
        val sea = WallContent("w1", "Sea", "u1")

        LocalDataSource.saveWallContent(sea)
        LocalDataSource.saveWallContent(sea)
        // Runs the posted LiveData updates; two saves of the same wallpaper give one update.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, updates)
        assertEquals(listOf(sea), LocalDataSource.getSavedWallContents())

        // Deleting matches by key, so an entry with null title and url removes w1. Deleting sea
        // afterwards finds nothing and adds no update, which is why the count is 2.
        LocalDataSource.deleteWallContent(WallContent("w1", null, null))
        LocalDataSource.deleteWallContent(sea)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, updates)
        assertTrue(LocalDataSource.getSavedWallContents().isEmpty())
    }

    @Test
    fun storyTemplatesComeFromTheConfigOrElseFromTheBundledList() = runBlocking {
        // A null config falls back to the bundled templates.
        val bundled = LocalDataSource.getInsStoryTemplates(null)
        assertEquals(listOf("story_plain", "story_two"), bundled.map { it.key })
        assertEquals(2, bundled[1].layers!!.size)

        val configured = LocalDataSource.getInsStoryTemplates("""[{"key": "t9", "imgUrl": "bg.png", "layers": []}]""")
        assertEquals(listOf("t9"), configured.map { it.key })
        // Unparseable JSON yields an empty list rather than the bundled one.
        assertTrue(LocalDataSource.getInsStoryTemplates("[{").isEmpty())
        // An empty string for textures gives the bundled textures.
        assertEquals(listOf("texture_white", "texture_pink"), LocalDataSource.getInsRenteRixTextures("").map { it.key })
    }
}
