/*
 * Tests KeyboardPreferences set up as started() does, reading settings persisted in shared
 * preferences. Defaults and saved values are checked across two instances. Keyboard height and
 * float mode are checked per orientation through static helpers. resetAll is run against a live
 * LatinIME whose current editor affects suggestion visibility. Further tests cover how the sound
 * setting interacts with the applied theme, and the character classes. tearDown clears the theme
 * because ThemeManager is a shared instance.
 */
package app.keyboard.prefs

import android.content.Context
import android.preference.PreferenceManager
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import theme.KeyboardItem
import theme.ThemeManager

@RunWith(RobolectricTestRunner::class)
class KeyboardPreferencesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Set up as the settings service is: initialize, then preload. */
    private fun started() = KeyboardPreferences().apply {
        initialize()
        preloadSettings()
    }

    @After
    fun tearDown() {
        ThemeManager.getInstance().applyTheme(null, false)
    }

    @Test
    fun readsBackWhatWasSavedWithItsDefaults() {
        val prefs = started()
        assertTrue(prefs.isAutoCapitalization())
        assertTrue(prefs.isDoubleSpacePeriod())
        assertFalse(prefs.isSoundOn())
        assertFalse(prefs.isAnonymousMode())
        // -1 is the stored default for keypress volume, and 15 and 300 are the vibration and
        // long-press defaults.
        assertEquals(-1f, prefs.getKeypressVolume(), 0f)
        assertEquals(15, prefs.getVibrationDuration())
        assertEquals(300, prefs.getLongpressTimeout())
        assertEquals("System", prefs.getEmojiStyle())

        prefs.setAutoCap(false)
        prefs.setDoubleSpacePeriod(false)
        prefs.setSoundOn(true)
        prefs.setAnonymousMode(true)
        prefs.setKeypressVolume(0.4f)
        prefs.setEmojiStyle("Default")

        // A second instance reads back from storage the values the first one saved.
        val again = started()
        assertFalse(again.isAutoCapitalization())
        assertFalse(again.isDoubleSpacePeriod())
        assertTrue(again.isSoundOn())
        assertTrue(again.isAnonymousMode())
        assertEquals(0.4f, again.getKeypressVolume(), 0f)
        assertEquals("Default", again.getEmojiStyle())
    }

    @Test
    fun keepsHeightAndFloatModeApartPerOrientation() {
        val prefs = started()
        prefs.setFloatKeyboardMode(true, false)

        // Adding 20 makes the saved height differ from the computed default, so reading it back
        // proves the stored value is used.
        val portrait = KeyboardPreferences.computeKeyboardHeight(context.resources) + 20
        KeyboardPreferences.setKeyboardHeight(portrait, context)
        assertEquals(portrait, KeyboardPreferences.getKeyboardHeight(context))

        // Switches the resources to landscape for the rest of the test.
        RuntimeEnvironment.setQualifiers("+land")
        // Float mode is on in landscape only, so the float height (stored on first read) applies.
        assertEquals(KeyboardPreferences.getFloatKeyboardHeightDefault(context),
                KeyboardPreferences.getKeyboardHeight(context))
        // With float mode off, getKeyboardHeight returns the landscape height saved next.
        prefs.setFloatKeyboardMode(false, false)
        val landscape = KeyboardPreferences.computeKeyboardHeight(context.resources) + 10
        KeyboardPreferences.setKeyboardHeight(landscape, context)
        assertEquals(landscape, KeyboardPreferences.getKeyboardHeight(context))
    }

    @Test
    fun resetAllRereadsTheSettingsAndTheEditor() {
        // The live service supplies the current editor that suggestion visibility reads.
        val service = Robolectric.buildService(LatinIME::class.java).create()
        val ime = service.get()
        try {
            ime.onStartInput(EditorInfo().apply { inputType = InputType.TYPE_CLASS_TEXT }, false)
            val prefs = started()
            assertTrue(prefs.isSuggestionStripVisible())

            // Switches the editor to a password field.
            ime.onStartInput(EditorInfo().apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }, false)
            // Written straight to the default shared preferences, bypassing KeyboardPreferences,
            // so only a reread picks them up.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("auto_cap", false)
                .putString("show_suggestions_setting", "1")
                .commit()
            // Until the reset, the cached editor and settings still count.
            assertTrue(prefs.isSuggestionStripVisible())
            assertTrue(prefs.isAutoCapitalization())

            prefs.resetAll()
            // After the reset the strip is hidden and auto-cap reads false; with the setting at
            // "1", suggestions are visible for 1 but not for 2.
            assertFalse(prefs.isSuggestionStripVisible())
            assertFalse(prefs.isAutoCapitalization())
            assertTrue(prefs.isSuggestionVisible(1))
            assertFalse(prefs.isSuggestionVisible(2))
        } finally {
            service.destroy()
        }
    }

    @Test
    fun turningSoundOnPicksTheThemeSoundAndOffOnlyMutesTheTheme() {
        val prefs = started()
        // Sound starts off, so the setSoundOn(true) below is a real change.
        KeyboardPreferences.setSoundEnabled(context, false)
        val theme = KeyboardItem("pink", "Pink", "sounds/pink.ogg")
        ThemeManager.getInstance().applyTheme(theme, false)

        prefs.setSoundOn(true)
        // With sound on and a themed sound, the key sound name is Theme.Sound rather than the
        // Default passed in.
        assertEquals("Theme.Sound", KeyboardPreferences.getKeySoundName(context, "Default"))

        prefs.setSoundOn(false)
        // Turning sound off mutes the theme, yet the reported name stays Theme.Sound.
        assertFalse(theme.hasSound())
        assertEquals("Theme.Sound", KeyboardPreferences.getKeySoundName(context, "Default"))
    }

    @Test
    fun tellsSeparatorsConnectorsAndPunctuationApart() {
        val prefs = started()
        // Space and the double quote separate words; a letter does not.
        assertTrue(prefs.isWordSeparator(' '.code))
        assertTrue(prefs.isWordSeparator('"'.code))
        assertFalse(prefs.isWordSeparator('a'.code))
        // The apostrophe joins the parts of a word; a period does not.
        assertTrue(prefs.isLetterOrConnector('\''.code))
        assertFalse(prefs.isLetterOrConnector('.'.code))
        // Closing marks such as the period and the bracket take a space after them; the opening
        // parenthesis and the ampersand take one before.
        assertTrue(prefs.isSymbolFollowedBySpace('.'.code))
        assertTrue(prefs.isSymbolFollowedBySpace(']'.code))
        assertFalse(prefs.isSymbolFollowedBySpace('('.code))
        assertTrue(prefs.isSymbolPrecededBySpace('('.code))
        assertTrue(prefs.isSymbolPrecededBySpace('&'.code))
        // Thirteen suggested punctuation marks, in this exact order.
        assertEquals(listOf("!", "?", ",", ":", ";", "\"", "(", ")", "'", "-", "/", "@", "_"),
                prefs.getSuggestedPunctuations().entries.map { it.word })
    }
}
