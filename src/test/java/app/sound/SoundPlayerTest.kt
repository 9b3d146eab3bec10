/*
 * Checks SoundPlayer against Robolectric's SoundPool shadow. play requests a load, and playback
 * happens only after the pool reports the path loaded. Each test starts from a player that has
 * already been initialised, and calling init after release must build a fresh pool.
 */
package app.sound

import android.content.Context
import android.media.SoundPool
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SoundPlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val player = SoundPlayer().apply { init(context) }

    /**
     * Reads the private soundPool field by reflection to reach its shadow; renaming the field
     * breaks these tests.
     */
    private fun pool(): SoundPool =
        SoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }.get(player) as SoundPool

    @Test
    fun aSoundPlaysOnceWhenLoadedThenAtOnce() {
        val pool = shadowOf(pool())
        player.play("tap.ogg")
        // A second play before the load completes adds no extra playback.
        player.play("tap.ogg")
        assertEquals(0, pool.getPathPlaybacks("tap.ogg").size)

        // A successful load plays the pending sound once, not once per earlier request.
        pool.notifyPathLoaded("tap.ogg", true)
        assertEquals(1, pool.getPathPlaybacks("tap.ogg").size)
        // Once the sound is loaded, play starts at once.
        player.play("tap.ogg")
        assertEquals(2, pool.getPathPlaybacks("tap.ogg").size)
    }

    @Test
    fun aFailedLoadIsTriedAgainOnTheNextPlay() {
        val pool = shadowOf(pool())
        player.play("bad.ogg")
        // A failed load plays nothing.
        pool.notifyPathLoaded("bad.ogg", false)
        assertEquals(0, pool.getPathPlaybacks("bad.ogg").size)

        // This play asks for a new load, and the sound plays when that load succeeds.
        player.play("bad.ogg")
        pool.notifyPathLoaded("bad.ogg", true)
        assertEquals(1, pool.getPathPlaybacks("bad.ogg").size)
    }

    @Test
    fun initAfterReleaseSetsUpANewPool() {
        val released = pool()
        player.release()
        player.init(context)
        assertNotNull(pool())
        // The released pool is not reused.
        assertNotSame(released, pool())

        player.play("tap.ogg")
        shadowOf(pool()).notifyPathLoaded("tap.ogg", true)
        assertEquals(1, shadowOf(pool()).getPathPlaybacks("tap.ogg").size)
    }
}
