package evdanix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputContentInfo
import android.widget.EditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.font.FontInfo
import com.bralerix.handwriting.model.other.FontOtherItem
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
import testing.forgetFileProviderRoots

@RunWith(RobolectricTestRunner::class)
class BoardOwnFontExtraModuleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The chat app's editor: it takes PNG pictures and records what it is sent. */
    private class HostConnection(view: View) : InputConnectionWrapper(BaseInputConnection(view, true), true) {
        var committed: Uri? = null

        override fun commitContent(info: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
            committed = info.contentUri
            return true
        }
    }

    @Test
    fun typedTextIsSentToTheChatAsAPictureInTheChosenFont() {
        forgetFileProviderRoots()
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        val keyboardView = ime.onCreateInputView().findViewById<ViewGroup>(R.id.keyboard_panel_container)
        val host = HostConnection(View(context))
        val hostEditor = EditorInfo().apply {
            packageName = "com.chat.app"
            EditorInfoCompat.setContentMimeTypes(this, arrayOf("image/png"))
        }
        ime.onCreateInputMethodInterface().startInput(host, hostEditor)

        val font = FontOtherItem("free_font", 0, FontInfo(FontInfo.TYPE_DEFAULT, "Default"))
        KeyboardControllerProvider.showPopupWithIntent(PopupType.BOARD_OWN_FONT_EXTRA,
            Intent().putExtra("extra_own_font_item", font))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EXTRA))

        // Keys now type into the panel's own editor, not the chat's.
        assertFalse(ime.currentInputEditorInfo === hostEditor)
        val editor = keyboardView.findViewById<EditText>(R.id.et_content)
        val send = keyboardView.findViewById<View>(R.id.iv_send)
        assertFalse(send.isEnabled)
        editor.setText("Hello")
        assertTrue(send.isEnabled)

        send.performClick()
        val end = System.currentTimeMillis() + 10000
        while (host.committed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The picture went to the chat, whose editor has the keys back.
        assertNotNull(host.committed)
        assertEquals("${context.packageName}.provider.files", host.committed!!.authority)
        assertTrue(ime.currentInputEditorInfo === hostEditor)

        KeyboardControllerProvider.closePopup(PopupType.BOARD_OWN_FONT_EXTRA)
        assertFalse(KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EXTRA))
        assertEquals(0, keyboardView.childCount)
    }
}
