/*
 * Tests the extra-resource banner popup in a freshly created keyboard service. The first test
 * shows the banner with a target_value extra and waits for its picture to replace the plain color
 * placeholder. On click it must start LaunchActivity with open_type keyboard_banner and an
 * IntentPack for MainActivity. The second test checks that the banner hides between 14 and 15
 * seconds of main-looper time, and that its close button removes it at once.
 */
package extra.banner

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.utils.IntentPack
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import keyboard.KeyboardControllerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import popup.PopupType
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExtraResourceBannerModuleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds a new service on each call, so each banner in the second test gets its own input
     * view; returns the panel container the popup is added to.
     */
    private fun showBanner(target: Int): ViewGroup {
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        val keyboardView = ime.onCreateInputView().findViewById<ViewGroup>(R.id.keyboard_panel_container)
        KeyboardControllerProvider.showPopupWithIntent(PopupType.EXTRA_RESOURCE_BANNER,
            Intent().putExtra("target_value", target))
        assertTrue(KeyboardControllerProvider.isPopupShowing(PopupType.EXTRA_RESOURCE_BANNER))
        return keyboardView
    }

    @Test
    fun bannerShowsItsPictureAndOpensTheTabItAdvertises() {
        val keyboardView = showBanner(3)
        val bg = keyboardView.findViewById<View>(R.id.bg)
        val end = System.currentTimeMillis() + 10000
        // Waits up to ten seconds of wall time, idling the main looper between checks, because the
        // picture arrives later and the background stays a ColorDrawable until then.
        while (bg.background is ColorDrawable && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The bundled banner list gives each target its picture.
        assertFalse(bg.background is ColorDrawable)

        keyboardView.getChildAt(0).performClick()
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, started.component!!.className)
        assertEquals("keyboard_banner", started.getStringExtra("open_type"))
        val target = started.getParcelableExtra<IntentPack>("key_intent")!!
        assertEquals(MainActivity::class.java.name, target.className)
        // Target 3 given to the banner must arrive as key_target 1 inside the IntentPack.
        assertEquals(1, target.extras!!.getInt("key_target"))
    }

    @Test
    fun bannerHidesAfterFifteenSecondsOrWhenClosed() {
        showBanner(1)
        // Looper time is advanced, not wall time: the banner must still show at 14 seconds, and
        // one more second must hide it, so the timeout falls within (14, 15] seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertTrue(KeyboardControllerProvider.isPopupShowing(PopupType.EXTRA_RESOURCE_BANNER))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(KeyboardControllerProvider.isPopupShowing(PopupType.EXTRA_RESOURCE_BANNER))

        val keyboardView = showBanner(1)
        keyboardView.findViewById<View>(R.id.iv_banner_close).performClick()
        assertFalse(KeyboardControllerProvider.isPopupShowing(PopupType.EXTRA_RESOURCE_BANNER))
        // Closing removes the banner view from the container, not just its visibility.
        assertEquals(0, keyboardView.childCount)
    }
}
