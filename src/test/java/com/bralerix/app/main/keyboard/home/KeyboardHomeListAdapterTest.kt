/*
 * Checks the row layout that KeyboardHomeListAdapter builds around its theme items, reading only
 * getItemViewType at each position. With eight themes the rows are six themes, an ad, two themes,
 * the activate row and a loading row. Appending a page keeps the earlier rows and moves the
 * loading row to the end. The second test binds the activate row in a plain Activity and follows
 * its click into SetupKeyboardActivity, whose enable button is enabled and whose switch button is
 * not.
 */
package com.bralerix.app.main.keyboard.home

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bralerix.app.data.model.keyboard.KeyboardListItem
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.bralerix.app.main.keyboard.home.KeyboardHomeListAdapter.Companion.VIEW_TYPE_ACTIVATE
import com.bralerix.app.main.keyboard.home.KeyboardHomeListAdapter.Companion.VIEW_TYPE_AD
import com.bralerix.app.main.keyboard.home.KeyboardHomeListAdapter.Companion.VIEW_TYPE_LOADING
import com.bralerix.app.main.keyboard.home.KeyboardHomeListAdapter.Companion.VIEW_TYPE_THEME

@RunWith(RobolectricTestRunner::class)
class KeyboardHomeListAdapterTest {

    /**
     * Builds count items titled "t<i>" with keys "k<i>", for i from `from` up to from + count - 1;
     * for example, themes(8, 2) gives t8 and t9, so an appended page never repeats a key.
     */
    private fun themes(from: Int, count: Int) = (from until from + count).map { KeyboardListItem("t$it", "k$it", "", null) }

    /**
     * Lists the view type of every row, so a whole layout can be compared in a single assertion.
     */
    private fun types(adapter: KeyboardHomeListAdapter) = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }

    @Test
    fun placesTheAdAfterTheSixthThemeTheActivateRowAfterTheEighthAndLoadingLast() {
        val adapter = KeyboardHomeListAdapter()
        adapter.updateThemeList(themes(0, 8))
        val expected = List(6) { VIEW_TYPE_THEME } + VIEW_TYPE_AD + List(2) { VIEW_TYPE_THEME } +
            VIEW_TYPE_ACTIVATE + VIEW_TYPE_LOADING
        assertEquals(expected, types(adapter))

        adapter.appendPageThemes(themes(8, 2))
        // After ten themes the expected rows are the first nine types without loading, then two
        // more themes and loading: 6 + ad + 2 + activate + 2 + loading, 13 rows in all.
        assertEquals(expected.dropLast(1) + List(2) { VIEW_TYPE_THEME } + VIEW_TYPE_LOADING, types(adapter))
        // The ad, activate and loading rows are not counted in getKeyboardList, which must hold
        // the ten themes only.
        assertEquals(10, adapter.getKeyboardList().size)

        // A list rebuilt after one that placed every ad it may places its ads again.
        adapter.updateThemeList(themes(0, 200))
        adapter.updateThemeList(themes(0, 8))
        // After the 200-item build, rebuilding with eight items must give the same ten rows as the
        // first build.
        assertEquals(expected, types(adapter))
    }

    @Test
    fun theActivateRowAsksForSetupWhileTheKeyboardIsNotActive() {
        val adapter = KeyboardHomeListAdapter()
        adapter.updateThemeList(themes(0, 8))
        val position = types(adapter).indexOf(VIEW_TYPE_ACTIVATE)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The parent FrameLayout belongs to host, which is why the started activity is read from
        // shadowOf(host) below.
        val holder = adapter.onCreateViewHolder(FrameLayout(host), VIEW_TYPE_ACTIVATE) as KeyboardHomeListAdapter.ActiveViewHolder
        adapter.onBindViewHolder(holder, position)
        // The keyboard is not active in the test environment, so the activate image must be
        // visible.
        assertEquals(View.VISIBLE, holder.binding.imgKeyboardActivate.visibility)

        holder.binding.imgKeyboardActivate.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(SetupKeyboardActivity::class.java.name, started.component?.className)
        // The recorded intent is used to build SetupKeyboardActivity, checking that it opens at
        // the enable step and does not finish at once.
        val setup = Robolectric.buildActivity(SetupKeyboardActivity::class.java, started).setup().get()
        assertTrue(setup.findViewById<View>(R.id.btnEnableKeyboard).isEnabled)
        assertFalse(setup.findViewById<View>(R.id.btnSwitchKeyboard).isEnabled)
        assertFalse(setup.isFinishing)
    }
}
