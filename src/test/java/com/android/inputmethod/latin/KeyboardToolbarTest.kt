package com.android.inputmethod.latin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import keyboard.KeyboardControllerProvider
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import popup.PopupType

/** The keyboard's view holds the toolbar's entries, whose boards open below them. */
@RunWith(RobolectricTestRunner::class)
class KeyboardToolbarTest {
    private val service = Robolectric.buildService(LatinIME::class.java).create()

    @After
    fun tearDown() {
        service.destroy()
    }

    @Test
    fun theOwnFontEntryInTheToolbarOpensItsBoardInThePanelArea() {
        val ime = service.get()
        val keyboardView = ime.onCreateInputView()
        ime.onStartInput(EditorInfo().apply { packageName = "com.chat.app" }, false)

        keyboardView.findViewById<View>(R.id.entry_own_font).performClick()
        val end = System.currentTimeMillis() + 5000
        while (!KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EXTRA) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EXTRA))
        val panels = keyboardView.findViewById<ViewGroup>(R.id.keyboard_panel_container)
        assertNotNull(panels.findViewById<EditText>(R.id.et_content))
    }
}
