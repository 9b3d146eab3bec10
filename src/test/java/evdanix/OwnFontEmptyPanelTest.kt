/*
 * Checks the empty own-font panel, shown directly through KeyboardControllerProvider. It must
 * carry a background. When its add button is clicked, it must close and leave the panel container
 * empty. The click must also start LaunchActivity with key_target 3 and an IntentPack naming
 * CreateFontActivity.
 */
package evdanix

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.handwriting.create.CreateFontActivity
import com.bralerix.utils.IntentPack
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import keyboard.KeyboardControllerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import popup.PopupType

@RunWith(RobolectricTestRunner::class)
class OwnFontEmptyPanelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun addOpensTheFontMakerAndClosesThePanel() {
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        // Popups are added to this container; its first child is the shown panel, and its child
        // count drops to zero on close.
        val keyboardView = ime.onCreateInputView().findViewById<ViewGroup>(R.id.keyboard_panel_container)

        KeyboardControllerProvider.showPopup(PopupType.BOARD_OWN_FONT_EMPTY)
        assertTrue(KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EMPTY))
        // The panel takes the suggestion strip's picture of the keyboard's theme.
        assertNotNull(keyboardView.getChildAt(0).background)

        keyboardView.findViewById<View>(R.id.tv_add).performClick()
        assertFalse(KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EMPTY))
        assertEquals(0, keyboardView.childCount)
        // Robolectric records activities started from the application context; nextStartedActivity
        // returns the earliest one not yet read.
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, started.component!!.className)
        assertEquals(3, started.getIntExtra("key_target", -1))
        // The real destination travels as a parcelable IntentPack under key_intent, so
        // LaunchActivity is the only activity started here.
        val target = started.getParcelableExtra<IntentPack>("key_intent")!!
        assertEquals(CreateFontActivity::class.java.name, target.className)
    }
}
