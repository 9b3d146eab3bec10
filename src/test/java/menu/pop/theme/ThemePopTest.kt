/*
 * Opens the keyboard's board menu popup from a LatinIME service created under Robolectric and
 * checks its two theme lists: the recommended list filled from the content server and the list of
 * themes on the device. Both tests show and close the popup through KeyboardControllerProvider and
 * lay out the keyboard view by hand so clicks reach real rows. The first test reads the started
 * activity from the application's shadow. The second installs a theme pack on disk and applies it
 * from the menu, then removes the pack and applies the first built-in theme again.
 */
package menu.pop.theme

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.main.keyboard.detail.KeyboardDetailActivity
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.menu.model.MenuFindMore
import com.bralerix.ui.adapter.MenuThemePopAdapter
import com.bralerix.utils.IntentPack
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.io.File
import keyboard.KeyboardControllerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pack.PackManager
import packtheme.PackTheme
import popup.PopupType
import testing.TestContentServer
import theme.ThemeManager

@RunWith(RobolectricTestRunner::class)
class ThemePopTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Polls for up to 20 s, idling the main looper every 20 ms; on timeout it returns quietly and
     * leaves the next assertion to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Measures at exactly 1080 wide and at most 1920 high, then lays out at the measured size, so
     * the lists place rows that can be clicked.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    @Test
    fun recommendedThemeFromTheServerOpensItsDetailPage() {
        TestContentServer.start()
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        // The popup's views are looked up inside the input view's keyboard_panel_container.
        val keyboardView = ime.onCreateInputView().findViewById<ViewGroup>(R.id.keyboard_panel_container)

        KeyboardControllerProvider.showPopup(PopupType.BOARD_MENU)
        val recommend = keyboardView.findViewById<RecyclerView>(R.id.rvRecommend)
        val adapter = recommend.adapter as MenuThemePopAdapter
        // The server's themes arrive after the popup shows, so the wait is for more than the
        // single entry present before they load.
        waitFor { adapter.itemCount > 1 }

        // The server's three themes of its keyboard theme section, then the "more" entry.
        assertEquals(4, adapter.itemCount)
        assertTrue(adapter.getItem(3) is MenuFindMore)
        val myThemes = keyboardView.findViewById<RecyclerView>(R.id.rvMyTheme).adapter!!
        assertTrue(myThemes.itemCount >= 1)

        // Layout runs only after the list is full, so the first row exists as a child to click.
        layOut(keyboardView)
        recommend.getChildAt(0).performClick()
        // The click starts LaunchActivity from the application context. It carries the real target
        // in key_intent as an IntentPack: the keyboard detail page with theme_key kb_pink.
        val started = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, started.component!!.className)
        val target = started.getParcelableExtra<IntentPack>("key_intent")!!
        assertEquals(KeyboardDetailActivity::class.java.name, target.className)
        assertEquals("kb_pink", target.extras!!.getString("theme_key"))

        KeyboardControllerProvider.closePopup(PopupType.BOARD_MENU)
        assertFalse(KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_MENU))
        // Closing the popup removes its views, leaving the panel container with no children.
        assertEquals(0, keyboardView.childCount)
    }

    @Test
    fun themeOnTheDeviceIsAppliedFromTheMenuWhoseTitlesTakeItsColour() {
        TestContentServer.start()
        // A pack directory is created with a res/colors.xml that sets colorSuggested;
        // refreshThemes then lists the pack among the device themes.
        val packDir = PackManager.getInstance().packDir("com.example.menu")
        File(packDir, "res").mkdirs()
        File(packDir, "res/colors.xml").writeText(
            "<resources><color name=\"colorSuggested\">#FF00AA00</color></resources>")
        val manager = ThemeManager.getInstance()
        manager.refreshThemes()
        // Applying the first built-in theme first gives the title colour checked below a known
        // starting value.
        manager.applyTheme(manager.innerThemes[0], false)
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()
        val keyboardView = ime.onCreateInputView().findViewById<ViewGroup>(R.id.keyboard_panel_container)

        KeyboardControllerProvider.showPopup(PopupType.BOARD_MENU)
        // The built-in theme's colour for suggested words.
        assertEquals(0xFF333333.toInt(), keyboardView.findViewById<TextView>(R.id.tvMyTheme).currentTextColor)
        val recommend = keyboardView.findViewById<RecyclerView>(R.id.rvRecommend).adapter!!
        waitFor { recommend.itemCount > 1 }
        val myThemes = keyboardView.findViewById<RecyclerView>(R.id.rvMyTheme)
        val adapter = myThemes.adapter as MenuThemePopAdapter
        // Finds the new pack's row by package name; first throws if the pack is not listed.
        val position = (0 until adapter.itemCount).first {
            (adapter.getItem(it) as? PackTheme)?.packageName == "com.example.menu"
        }
        layOut(keyboardView)
        // Tapping a device theme applies it and closes the popup.
        myThemes.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        assertTrue(manager.isCurrentTheme(adapter.getItem(position) as PackTheme))
        assertFalse(KeyboardControllerProvider.isPopupShowing(PopupType.BOARD_MENU))
        KeyboardControllerProvider.showPopup(PopupType.BOARD_MENU)
        // When the menu is reopened, its recommend title takes the colorSuggested value from the
        // pack's colors.xml.
        assertEquals(0xFF00AA00.toInt(), keyboardView.findViewById<TextView>(R.id.tvRecommend).currentTextColor)
        KeyboardControllerProvider.closePopup(PopupType.BOARD_MENU)
        // Removes the pack and applies the first built-in theme again, so no pack is left on disk
        // or applied.
        PackManager.getInstance().removePack("com.example.menu", false)
        manager.refreshThemes()
        manager.applyTheme(manager.innerThemes[0], false)
    }
}
