/*
 * Opens EmojiContentActivity with an Emoji whose key the test content server may or may not know,
 * and reads the screen through its view binding. setUp starts the server and sets the keyboard's
 * emoji style to "System" before each test. Helpers register the emoji's package with the shadow
 * package manager and make the app's own input method enabled and default. The second test uses
 * both helpers before opening the page and sees the apply button; the first test, using neither,
 * sees the store button. The remaining tests cover the built-in emoji's bitmap preview and what is
 * shown when the refresh finds nothing.
 */
package com.bralerix.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.test.core.app.ApplicationProvider
import app.keyboard.prefs.KeyboardPreferences
import com.bralerix.model.app.Emoji
import com.synovik.inputmethod.databinding.ActivityEmojiContentBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import service.ServiceId
import service.ServiceLocator
import testing.TestContentServer
import testing.waitUntil

/** The emoji detail screen, opened as a list opens it, its emoji refreshed from the content server. */
@RunWith(RobolectricTestRunner::class)
class EmojiContentActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        TestContentServer.start()
        // Gives the style a known value before each test, so the style read after applying can
        // only have come from the tap.
        ServiceLocator.get<KeyboardPreferences>(ServiceId.SERVICE_SETTING).setEmojiStyle("System")
    }

    /**
     * The name given here differs from the server's "Twinkle Emoji", so the name on screen tells
     * whether the refresh replaced the emoji or kept this one.
     */
    private fun emoji(key: String?) = Emoji().apply {
        this.key = key
        name = "Intent Emoji"
        pkgName = "emoji.twinkle"
        type = 3
    }

    private fun open(emoji: Emoji) = Robolectric.buildActivity(
        EmojiContentActivity::class.java, EmojiContentActivity.createIntent(app, emoji, "list")
    ).setup()

    /**
     * The activity's own layout is the first child of android.R.id.content; binding that view
     * gives typed access to the screen's views.
     */
    private fun binding(activity: Activity) =
        ActivityEmojiContentBinding.bind((activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))

    /**
     * Registers the emoji package so the activity finds it installed on the device.
     */
    private fun installEmojiPackage() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "emoji.twinkle"
            applicationInfo = ApplicationInfo().apply { packageName = "emoji.twinkle" }
        })
    }

    /**
     * The enabled list and DEFAULT_INPUT_METHOD both name the app's own input method, the latter
     * as "package/class".
     */
    private fun activateKeyboard() {
        val ime = "com.android.inputmethod.latin.LatinIME"
        shadowOf(app.getSystemService(InputMethodManager::class.java))
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(app.packageName, ime, "Keyboard", null)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${app.packageName}/$ime")
    }

    @Test
    fun anEmojiNotOnTheDeviceShowsTheServersNameAndOpensItsStorePage() {
        val activity = open(emoji("emoji_twinkle")).get()
        val binding = binding(activity)
        waitUntil { binding.tvEmojiName.text.toString() == "Twinkle Emoji" }

        assertEquals(View.VISIBLE, binding.viewGetInGp.visibility)
        assertEquals(View.GONE, binding.tvEmojiApply.visibility)
        binding.viewGetInGp.performClick()
        // Runs posted main-thread work so the store intent has been started before it is read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The store link is the Google Play details page for the emoji's pkgName.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=emoji.twinkle"), started.data)
    }

    @Test
    fun applyingAnInstalledEmojiMakesItTheKeyboardsStyleAndClosesThePageOnReturn() {
        installEmojiPackage()
        activateKeyboard()
        val controller = open(emoji("emoji_twinkle"))
        val activity = controller.get()
        val binding = binding(activity)
        waitUntil { binding.tvEmojiName.text.toString() == "Twinkle Emoji" }
        assertEquals(View.VISIBLE, binding.tvEmojiApply.visibility)

        binding.tvEmojiApply.performClick()
        // Applying stores the emoji's package name as the keyboard's emoji style.
        assertEquals("emoji.twinkle", ServiceLocator.get<KeyboardPreferences>(ServiceId.SERVICE_SETTING).emojiStyle)
        assertEquals(View.VISIBLE, binding.tvEmojiApplied.visibility)
        assertEquals(View.GONE, binding.tvEmojiApply.visibility)

        // A pause and resume acts as a return to the page; the page is expected to finish on that
        // return after an apply.
        controller.pause().resume()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBuiltInEmojiShowsTheAppsOwnPicture() {
        val builtIn = Emoji().apply { name = "System"; type = 1 }
        val preview = binding(open(builtIn).get()).imagePreview
        // The preview becomes a BitmapDrawable once the app's own picture for the built-in emoji
        // has loaded.
        waitUntil { preview.drawable is BitmapDrawable }
    }

    @Test
    fun aFailedRefreshShowsTheEmojiItWasGivenAndWithoutOneReportsTheNetworkError() {
        // The server knows no emoji with this key, so the page keeps showing the emoji from the
        // intent and stays open.
        val shown = open(emoji("no_such_emoji")).get()
        waitUntil { binding(shown).tvEmojiName.text.toString() == "Intent Emoji" }
        assertFalse(shown.isFinishing)

        // Clears earlier toasts so the one read below comes from this launch.
        ShadowToast.reset()
        // An intent with no emoji at all leads to the network error toast.
        Robolectric.buildActivity(EmojiContentActivity::class.java, Intent(app, EmojiContentActivity::class.java)).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.connection_error_network), ShadowToast.getTextOfLatestToast())
    }
}
