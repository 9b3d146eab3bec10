/*
 * Starts RecommendActivity for the "rs_apply_page" source under Robolectric and checks two
 * outcomes. First, its highlight list fills from the test content server. Second, the view model's
 * buzzword handler starts SettingsActivity, and that activity, when launched from the recorded
 * intent, shows SettingsAdvancedFragment in its content frame.
 */
package com.bralerix.recommend

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.ui.SettingsActivity
import com.bralerix.ui.fragment.SettingsAdvancedFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer
import testing.waitUntil

/**
 * The recommendation page opened after a theme was applied: it lists the first highlight set of
 * the content server; its buzzwords open the keyboard's text settings.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendViewModelTest {

    @Test
    fun thePageListsTheFirstHighlightSetsIcons() {
        // The server is started before the activity is built so that the page's load has something
        // to answer it.
        TestContentServer.start()
        val intent = RecommendActivity.createIntent(ApplicationProvider.getApplicationContext(), "rs_apply_page")
        val activity = Robolectric.buildActivity(RecommendActivity::class.java, intent).setup().get()
        val highlights = activity.findViewById<RecyclerView>(R.id.recommendHighlightRV)
        // hl_travel, the first set of the highlight page, holds three.
        waitUntil { highlights.adapter!!.itemCount == 3 }
    }

    @Test
    fun aBuzzwordOpensTheKeyboardsTextSettings() {
        val intent = RecommendActivity.createIntent(ApplicationProvider.getApplicationContext(), "rs_apply_page")
        val activity = Robolectric.buildActivity(RecommendActivity::class.java, intent).setup().get()
        // A separate view model built from the same intent; the activity serves as the context
        // that starts the settings screen, so its shadow records the started intent.
        RecommendViewModel(intent).onClickBuzzword(activity)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, opened.component?.className)

        // The captured intent is launched for real to check which settings page it leads to.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, opened).setup().get()
        assertTrue(settings.supportFragmentManager.findFragmentById(android.R.id.content) is SettingsAdvancedFragment)
    }
}
