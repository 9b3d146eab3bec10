/*
 * Drives the keyboard through a locked font. A LatinIME service creates its input view, and the
 * own-font panel is opened with a FontOtherItem in its intent. Typing into et_content must then
 * show the FLOAT_FONT_UNLOCK popup and empty the field. Clicking the float's btn starts
 * LaunchActivity carrying an IntentPack for FontOtherActivity. Closing the panel must also remove
 * the float.
 */
package sylemex

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherActivity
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

@RunWith(RobolectricTestRunner::class)
class UnlockFontFloatViewTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun lockedFontIsCoveredByTheUnlockFloatWhichOpensTheUnlockPage() {
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        // Popups are added to this container, so its child count at the end shows what is still on
        // screen.
        val keyboardView = ime.onCreateInputView().findViewById<ViewGroup>(R.id.keyboard_panel_container)

        val font = FontOtherItem("paid_font", 1, FontInfo(FontInfo.TYPE_DEFAULT, "Default"))
        KeyboardControllerProvider.showPopupWithIntent(PopupType.BOARD_OWN_FONT_EXTRA,
            Intent().putExtra("extra_own_font_item", font))
        keyboardView.findViewById<EditText>(R.id.et_content).setText("Hello")
        // Runs the main looper's queued work so that the float appears before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(KeyboardControllerProvider.isPopupShowing(PopupType.FLOAT_FONT_UNLOCK))
        // The typed text is not kept while the font is locked.
        assertEquals("", keyboardView.findViewById<EditText>(R.id.et_content).text.toString())

        keyboardView.findViewById<View>(R.id.btn).performClick()
        // Takes the next activity started through the application, as recorded by its shadow.
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, started.component!!.className)
        // LaunchActivity carries the real destination as an IntentPack under "key_intent". Its
        // className names the font page.
        val target = started.getParcelableExtra<IntentPack>("key_intent")!!
        assertEquals(FontOtherActivity::class.java.name, target.className)

        // Closing the font panel takes its unlock float with it.
        KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EXTRA)
        assertFalse(KeyboardControllerProvider.isPopupShowing(PopupType.FLOAT_FONT_UNLOCK))
        // No children are left, so both the panel and its float were removed from the container.
        assertEquals(0, keyboardView.childCount)
    }
}
