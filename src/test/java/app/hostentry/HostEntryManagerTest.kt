/*
 * Starts LatinIME with Robolectric and feeds onStartInput an EditorInfo whose packageName names
 * the app being typed in, then calls HostEntryManager.launchWithSplash. While the app's
 * TryoutKeyboardActivity is resumed and the editor belongs to this app, the target is started from
 * that activity, which then finishes. Otherwise the application context starts LaunchActivity.
 * Once the try-out activity has stopped, getHost returns null.
 */
package app.hostentry

import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.app.splash.LaunchParams
import com.bralerix.app.track.TrackSpec
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import com.bralerix.zallerio.ZalleRioContentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The keyboard opening app screens from the app screen it shows over, or else through splash. */
@RunWith(RobolectricTestRunner::class)
class HostEntryManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Created for each test and destroyed in tearDown.
     */
    private val service = Robolectric.buildService(LatinIME::class.java).create()

    @After
    fun tearDown() {
        service.destroy()
    }

    /**
     * Simulates input starting in an editor of pkg; false is the restarting flag of
     * InputMethodService.onStartInput.
     */
    private fun typeIn(pkg: String) = service.get().onStartInput(EditorInfo().apply { packageName = pkg }, false)

    private fun target() = Intent(context, ZalleRioContentActivity::class.java)

    @Test
    fun theKeyboardOverTheAppsTryoutStartsTheScreenFromItAndOtherwiseGoesThroughSplash() {
        // setup brings the activity to resumed, so it can serve as the host.
        val tryout = Robolectric.buildActivity(TryoutKeyboardActivity::class.java,
            TryoutKeyboardActivity.newIntent(context, 22, "diy_cfresult_page", TrackSpec())).setup()
        typeIn(context.packageName)

        HostEntryManager.launchWithSplash(target(), LaunchParams("0", "keyboard_menu_theme"), true)

        assertEquals(ZalleRioContentActivity::class.java.name,
            shadowOf(tryout.get()).nextStartedActivity.component?.className)
        // The host activity finishes after starting the target.
        assertTrue(tryout.get().isFinishing)
        // The open type passed in LaunchParams is stored as TrackReporter's default open type.
        assertEquals("keyboard_menu_theme", app.track.ins.TrackReporter.defaultOpenType)

        // Typing in another app, the screen opens through splash, carrying the target.
        typeIn("com.chat.app")
        HostEntryManager.launchWithSplash(target(), LaunchParams("0", "keyboard_menu_theme"))
        val splash = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, splash.component?.className)
        // The target intent travels to splash in the key_intent extra.
        assertTrue(splash.hasExtra("key_intent"))

        // Once the host stopped, the app's own editor goes through splash too.
        tryout.pause().stop()
        typeIn(context.packageName)
        HostEntryManager.launchWithSplash(target(), LaunchParams("0", "keyboard_menu_theme"))
        assertEquals(LaunchActivity::class.java.name,
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity.component?.className)
        assertNull(HostEntryManager.getHost())
    }
}
