/*
 * Exercises EntryExtraPresenter on a hand-built toolbar with left, right and extra containers,
 * while a live keyboard service supplies the current editor. Input starts with extra_page set to
 * extra_page_own_font, and FUNCTION_ENTRY_BECOME_VISIBLE is posted. The presenter must then hide
 * the left container, show the extra one and fill it with a font TabLayout led by My Font. Picking
 * a tab posts DIY_FONT_SELECT_CHANGE and updates FontOtherManager's selected font. Restarting
 * input without the page and posting the same event restores the left container and empties the
 * extra one.
 */
package font.entry

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.handwriting.model.EmptyMyFont
import com.bralerix.handwriting.model.other.FontOtherItem
import com.bralerix.handwriting.other.FontOtherManager
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.google.android.material.tabs.TabLayout
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.TestContentServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The toolbar's extra area: font tabs on the own-font page, the usual entries elsewhere. */
@RunWith(RobolectricTestRunner::class)
class EntryExtraPresenterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Created per test instance; tearDown destroys it.
     */
    private val service = Robolectric.buildService(LatinIME::class.java).create()

    @After
    fun tearDown() {
        service.destroy()
    }

    /**
     * The page name travels in the editor info's extras under extra_page; with null no extras are
     * set, which brings the usual entries back.
     */
    private fun startInput(page: String?) = service.get().onStartInput(EditorInfo().apply {
        packageName = "com.chat.app"
        if (page != null) extras = Bundle().apply { putString("extra_page", page) }
    }, false)

    /**
     * Polls what() for up to five seconds, idling the main looper before each check, and returns
     * the first non-null result; otherwise it fails with "timed out".
     */
    private fun <T> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theOwnFontPageShowsFontTabsAndAPickedTabTellsTheBoard() {
        // The font repository's remote source keeps the server it first meets.
        TestContentServer.start()
        val left = LinearLayout(context).apply { id = R.id.entry_left_container }
        val right = LinearLayout(context).apply { id = R.id.entry_right_container }
        // Starts hidden, so the VISIBLE check below proves the presenter showed it.
        val extra = FrameLayout(context).apply { id = R.id.entry_extra_container; visibility = View.GONE }
        val toolbar = LinearLayout(context).apply { addView(left); addView(right); addView(extra) }
        val picked = ArrayList<Any?>()
        val subscriber = object {
            @Subscribe
            fun onMessage(message: EventMessage) {
                if (message.type == EventMessage.Type.DIY_FONT_SELECT_CHANGE) picked.add(message.data)
            }
        }
        EventBus.getDefault().register(subscriber)
        val presenter = EntryExtraPresenter()
        try {
            presenter.attach(toolbar, EntryModel())
            startInput("extra_page_own_font")
            EventBus.getDefault().post(EventMessage(EventMessage.Type.FUNCTION_ENTRY_BECOME_VISIBLE))

            // Waits for more than one tab, because the remote fonts arrive after My Font.
            val tabs = await { extra.findViewById<TabLayout>(R.id.tabLayout)?.takeIf { it.tabCount > 1 } }
            assertEquals(View.GONE, left.visibility)
            assertEquals(View.VISIBLE, extra.visibility)
            val label = { i: Int -> tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(android.R.id.text1).text.toString() }
            assertEquals("My Font", label(0))
            assertEquals("Font", label(1))
            assertTrue(tabs.getTabAt(0)!!.isSelected)

            // Selecting tab 1 posts a FontOtherItem that must be the very instance
            // FontOtherManager now holds; selecting tab 0 again posts EmptyMyFont and clears the
            // selection to null.
            tabs.getTabAt(1)!!.select()
            val other = picked.last() as FontOtherItem
            assertSame(other, FontOtherManager.getSelectedFont())
            tabs.getTabAt(0)!!.select()
            assertTrue(picked.last() is EmptyMyFont)
            assertNull(FontOtherManager.getSelectedFont())

            // In another editor the usual entries come back.
            startInput(null)
            EventBus.getDefault().post(EventMessage(EventMessage.Type.FUNCTION_ENTRY_BECOME_VISIBLE))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, left.visibility)
            assertEquals(View.GONE, extra.visibility)
            // The font tabs are removed from the extra container, not just hidden.
            assertEquals(0, extra.childCount)
        } finally {
            presenter.detach()
            EventBus.getDefault().unregister(subscriber)
        }
    }
}
