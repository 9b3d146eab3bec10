/*
 * Seeds the theme_likes preferences with a Gson array of two likes, then reads them through the
 * LikeManager singleton's asynchronous loader, pumping the main looper until the callback fires.
 * It checks that removeThemeLike changes the in-memory state at once but changes the stored list
 * only after flush.
 */
package likes

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bralerix.theme.like.ThemeLike
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LikeManagerTest {
    private fun prefs() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("theme_likes", Context.MODE_PRIVATE)

    /**
     * Loads through the manager's callback, idling the main looper every 5 ms for up to 5 s;
     * loaded!! fails the test if nothing arrived in time.
     */
    private fun load(): List<ThemeLike> {
        var loaded: List<ThemeLike>? = null
        LikeManager.getInstance().loadThemeLikes { loaded = it }
        val end = System.currentTimeMillis() + 5_000
        while (loaded == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return loaded!!
    }

    @Test
    fun storedLikesAreReadAgainAndARemovalIsKeptOnlyOnceFlushed() {
        val likes = arrayOf(ThemeLike("a", "theme.a", "A", null, false, 1), ThemeLike("b", "theme.b", "B", null, true, 2))
        // commit writes synchronously, so the manager's next load sees both likes.
        prefs().edit().putString("liked_themes", Gson().toJson(likes)).commit()
        val manager = LikeManager.getInstance()
        // Auto load is switched on before the first load.
        manager.setAutoLoad(true)
        assertEquals(listOf("a", "b"), load().map { it.id })
        assertTrue(manager.isLiked("b"))
        // The latest like sorts first.
        assertEquals(listOf("b", "a"), manager.getThemeLikes().sorted().map { it.id })

        manager.removeThemeLike("b")
        assertFalse(manager.isLiked("b"))
        // Not flushed: reading the store again brings it back.
        assertEquals(listOf("a", "b"), load().map { it.id })

        // The like is removed a second time because the reload above brought it back into memory;
        // flush then stores the removal.
        manager.removeThemeLike("b")
        manager.flush()
        assertEquals(listOf("a"), load().map { it.id })
        // The remaining like, a, must read back with isVip false.
        assertTrue(load().single().isVip.not())
    }
}
