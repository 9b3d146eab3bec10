/*
 * Drives a whole keyboard service under Robolectric through the own-font flow. A fake chat editor
 * that accepts PNG content is connected. The toolbar's own-font entry then opens the
 * BOARD_OWN_FONT_EXTRA popup, and the toolbar's extra container must fill with five font tabs.
 * After tabs 3 and 4 are picked and text is typed into the board's own field, the send button must
 * commit a picture to the chat editor through the app's file provider. The chat editor must then
 * be current again. The content server is started before the service is built so the font list can
 * load from it.
 */
package evdanix

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputContentInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.handwriting.other.FontOtherManager
import com.google.android.material.tabs.TabLayout
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import keyboard.KeyboardControllerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import popup.PopupType
import testing.TestContentServer
import testing.forgetFileProviderRoots
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class BoardOwnFontExtraModuleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The chat app's editor: it takes PNG pictures and records what it is sent. */
    private class HostConnection(view: View) : InputConnectionWrapper(BaseInputConnection(view, true), true) {
        // Holds the URI from the last commitContent call; it stays null until the board sends, and
        // the wait after the send click polls it.
        var committed: Uri? = null

        override fun commitContent(info: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
            // Records the URI and returns true so the keyboard sees the content as accepted; the
            // wrapped BaseInputConnection is never asked.
            committed = info.contentUri
            return true
        }
    }

    @Test
    fun typingInTheOwnFontBoardShowsTheFontTabsAndTheTextGoesToTheChatInTheChosenFont() {
        TestContentServer.start()
        forgetFileProviderRoots()
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        val keyboardView = ime.onCreateInputView()
        val host = HostConnection(View(context))
        val hostEditor = EditorInfo().apply {
            packageName = "com.chat.app"
            // Declares PNG as the only MIME type the host accepts, matching the picture the board
            // sends.
            EditorInfoCompat.setContentMimeTypes(this, arrayOf("image/png"))
        }
        ime.onCreateInputMethodInterface().startInput(host, hostEditor)

        // The toolbar's own-font entry opens the board; the keys now type into its field, and the
        // keys shown for that field (as the system shows them) offer the fonts in the toolbar.
        keyboardView.findViewById<View>(R.id.entry_own_font).performClick()
        waitUntil { KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_OWN_FONT_EXTRA) }
        ime.onStartInputView(ime.currentInputEditorInfo, false)
        val extra = keyboardView.findViewById<View>(R.id.entry_extra_container)
        lateinit var tabs: TabLayout
        // Polls until the tab layout exists and has five tabs; while findViewById is null the
        // lambda returns false, so the wait keeps going instead of reading an unset lateinit.
        waitUntil {
            tabs = extra.findViewById(R.id.tabLayout) ?: return@waitUntil false
            tabs.tabCount == 5
        }
        assertEquals(View.GONE, keyboardView.findViewById<View>(R.id.entry_left_container).visibility)
        assertEquals("My Font", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(android.R.id.text1).text.toString())
        // After the bundled fonts come the content server's: Round, then Serif, which is chosen.
        val picked = (3..4).map { tabs.getTabAt(it)!!.select(); FontOtherManager.getSelectedFont()!!.fontKey }
        assertEquals(listOf("font_round", "font_serif"), picked)
        // Runs main-thread work queued by the selections before any text is typed.
        ShadowLooper.idleMainLooper()

        // Goes through the service's current connection, which now points at the board's field, so
        // the text lands in et_content and not in the host.
        ime.currentInputConnection.commitText("Hello", 1)
        val editor = keyboardView.findViewById<EditText>(R.id.et_content)
        waitUntil { editor.text.toString() == "Hello" }
        keyboardView.findViewById<View>(R.id.iv_send).performClick()
        waitUntil { host.committed != null }
        // The picture went to the chat, whose editor has the keys back.
        assertEquals("${context.packageName}.provider.files", host.committed!!.authority)
        // An identity check: the service's editor info must be the very object passed to
        // startInput.
        assertTrue(ime.currentInputEditorInfo === hostEditor)
    }
}
