/*
 * Calls DiyCompleteViewModel.saveCustomTheme directly and inspects what ThemeManager stores, the
 * picture files written and the sound settings. The set of unlocked part types decides which parts
 * of a fully chosen theme survive. Locked parts fall back to defaults, a locked background is
 * saved as the default picture, and a locked sound turns the key sound off. Saving reports through
 * LiveData, so each test polls downloadComplete while the looper is idled, then reloads the stored
 * themes before reading them.
 */
package com.quaberia.diy.theme.complete

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.keyboard.prefs.KeyboardPreferences
import com.android.inputmethod.latin.SoundEffectHolder
import com.bralerix.app.data.model.common.Lock
import com.bralerix.font.FontInfo
import com.bralerix.model.CustomTheme2
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.xinmei365.fontsdk.bean.Font
import customtheme.CustomTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import service.ServiceId
import service.ServiceLocator
import theme.ThemeManager
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DiyThemeSaveTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Advances the main clock 100 ms a pass and gives up after 10 s of wall time.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    /** The saved pictures are JPEGs, so a colour comes back a few steps off. */
    private fun assertColorOf(expected: Int, path: String) {
        val actual = android.graphics.BitmapFactory.decodeFile(path).getPixel(0, 0)
        // Only red, green and blue are compared, each within 8 of 255; alpha is ignored.
        val near = listOf(Color::red, Color::green, Color::blue).all { kotlin.math.abs(it(expected) - it(actual)) <= 8 }
        assertTrue("${Integer.toHexString(actual)} is not ${Integer.toHexString(expected)}", near)
    }

    /**
     * Each call gives a fresh 8 x 4 bitmap of one colour, so the stored pictures can be told apart
     * by their first pixel.
     */
    private fun bitmap(color: Int) = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** A theme with every part chosen: picture, normal keys, an online font, an effect and a downloaded sound. */
    private fun fullTheme() = CustomTheme2.createDefaultTheme().apply {
        originalImagePath = "content://picked/photo"
        textColor = Color.YELLOW
        setKeyBorderStyle(CustomTheme2.KEY_BORDER_NORMAL, ButtonInfo.getNormal())
        keyBorderOpacity = 255
        font = FontInfo(FontInfo.TYPE_ONLINE, "round").apply { font = Font("round", "Round", null, "http://x/round.ttf") }
        buttonEffect = ButtonEffectItem().apply { name = "snow"; key = "snow"; type = 2 }
        sound = Sound().apply { key = "bubble"; name = "bubble"; type = 5 }
    }

    @Test
    fun savingKeepsOnlyTheUnlockedPartsThenApplyingMakesItTheKeyboardTheme() {
        val viewModel = DiyCompleteViewModel(app)
        val theme = fullTheme()
        val complete = DiyCompleteTheme().apply {
            this.theme = theme
            imageBitmap = bitmap(Color.RED)
            adjustImageBitmap = bitmap(Color.BLUE)
            defaultImageBitmap = bitmap(Color.GRAY)
            // All five parts are locked, so only the set passed to saveCustomTheme decides what
            // counts as unlocked.
            setLockGroup(DiyThemeLockGroup(Lock(1), Lock(1), Lock(1), Lock(1), Lock(1)))
        }
        // The key sound is switched on first, so that turning it off can be seen.
        ServiceLocator.get<KeyboardPreferences>(ServiceId.SERVICE_SETTING).isSoundOn = true

        // Background and font unlocked; keys, effect and sound fall back to their defaults.
        viewModel.saveCustomTheme(theme, bitmap(Color.GREEN), complete, setOf("0", "2"))
        idleUntil { viewModel.downloadComplete.value == true }

        val saved = viewModel.createThemeEvent.value!!
        assertTrue(theme.isSaved)
        assertEquals(100, viewModel.downloadProgress.value)
        ThemeManager.getInstance().refreshThemes()
        val stored = ThemeManager.getInstance().customThemes.single().theme
        assertEquals(saved.themeKey, CustomTheme.KEY_PREFIX + stored.id)
        assertEquals("round", stored.font.name)
        assertEquals(Color.YELLOW, stored.textColor)
        assertTrue(stored.hasDefaultButtonStyle())
        assertNull(stored.buttonEffect)
        // The locked sound is replaced by one of type 1, and the locked effect by none.
        assertEquals(1, stored.sound.type)
        // The unlocked picture is saved as the original, its adjusted copy as the background.
        assertColorOf(Color.RED, stored.originalImagePath)
        assertColorOf(Color.BLUE, stored.backgroundImagePath)
        assertTrue(File(stored.previewImagePath).isFile)
        // The sound stayed locked: the key sound is turned off.
        assertFalse(ServiceLocator.get<KeyboardPreferences>(ServiceId.SERVICE_SETTING).isSoundOn)
        assertNull(SoundEffectHolder.getInstance().soundEffect)

        viewModel.applyTheme()
        // Applying hands ThemeManager the very object that the create event carried.
        assertSame(saved, ThemeManager.getInstance().currentTheme)
        assertEquals(true, viewModel.applyThemeEvent.value)
    }

    @Test
    fun aLockedBackgroundIsSavedAsTheDefaultPictureAndNothingIsAppliedBeforeASave() {
        val viewModel = DiyCompleteViewModel(app)
        // Before any save there is no theme to apply, so no apply event is posted.
        viewModel.applyTheme()
        assertNull(viewModel.applyThemeEvent.value)

        val theme = fullTheme()
        val complete = DiyCompleteTheme().apply {
            this.theme = theme
            imageBitmap = bitmap(Color.RED)
            defaultImageBitmap = bitmap(Color.GRAY)
        }
        // An empty set unlocks nothing, so the red picture is passed over for the gray default and
        // the online font is dropped.
        viewModel.saveCustomTheme(theme, bitmap(Color.GREEN), complete, emptySet())
        idleUntil { viewModel.downloadComplete.value == true }
        ThemeManager.getInstance().refreshThemes()
        val stored = ThemeManager.getInstance().customThemes.single().theme
        assertColorOf(Color.GRAY, stored.backgroundImagePath)
        assertTrue(stored.hasDefaultFontStyle())

        // Without the keyboard picture there is nothing to save.
        viewModel.saveCustomTheme(theme, null, complete, emptySet())
        // A null keyboard picture fails at once: the failed event is read right away, with no
        // polling.
        assertEquals(true, viewModel.saveThemeFailedEvent.value)
    }
}
