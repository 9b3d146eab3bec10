/*
 * Saves a DIY theme through the part-save screen with only the background and font unlocked, then
 * checks what ThemeManager stores. The unlocked font and the text colour are kept, while the
 * locked, non-default key style falls back to the default.
 */
package com.quaberia.diy.theme.complete

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralerix.font.FontInfo
import com.bralerix.model.CustomTheme2
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.xinmei365.fontsdk.bean.Font
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.waitUntil
import theme.ThemeManager

/** The screen that saves a DIY theme with only the parts unlocked so far. */
@RunWith(RobolectricTestRunner::class)
class DiyPartSaveActivityTest {

    /**
     * Small bitmaps of one colour are enough for the background and default pictures.
     */
    private fun bitmap(color: Int) = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun savingKeepsTheUnlockedFontAndDropsTheLockedKeys() {
        val theme = CustomTheme2.createDefaultTheme().apply {
            textColor = Color.YELLOW
            setKeyBorderStyle(CustomTheme2.KEY_BORDER_NORMAL, ButtonInfo.getNormal())
            keyBorderOpacity = 255
            font = FontInfo(FontInfo.TYPE_ONLINE, "round").apply { font = Font("round", "Round", null, "http://x/round.ttf") }
        }
        // Guards the test: the normal border at full opacity is not the default key style, so a
        // default style after saving can only come from the save.
        assertFalse(theme.hasDefaultButtonStyle())
        val complete = DiyCompleteTheme().apply {
            this.theme = theme
            imageBitmap = bitmap(Color.RED)
            defaultImageBitmap = bitmap(Color.GRAY)
            // Comma-separated part types; 0 and 2 are the background and font, which leaves the
            // keys locked.
            unlockedTypes = "0,2"
        }
        val intent = DiyPartSaveActivity.createIntent(ApplicationProvider.getApplicationContext(), complete)
        val activity = Robolectric.buildActivity(DiyPartSaveActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.btnSaveNow).performClick()
        waitUntil {
            // The stored list is only reloaded by refreshThemes, so it is called on every poll
            // until the save shows up.
            ThemeManager.getInstance().refreshThemes()
            ThemeManager.getInstance().customThemes.isNotEmpty()
        }
        val stored = ThemeManager.getInstance().customThemes.single().theme
        assertEquals("round", stored.font.name)
        assertEquals(Color.YELLOW, stored.textColor)
        assertTrue(stored.hasDefaultButtonStyle())
    }
}
