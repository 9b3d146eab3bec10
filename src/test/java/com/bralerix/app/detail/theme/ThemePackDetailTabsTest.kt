/*
 * Opens ThemePackDetailActivity with a pack parsed from server-style JSON and reads its tab
 * titles. Each present part of the pack adds a tab in a fixed order, and an icon tab needs at
 * least one https icon. When no part has content, the activity finishes, which tabs() reports as
 * null.
 */
package com.bralerix.app.detail.theme

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemePackDetailTabsTest {
    /** The detail screen's tab titles for a pack given as the server sends it; null when the screen closes. */
    private fun tabs(pack: String): List<String>? {
        // The pack travels in the "item" extra, as ThemePackItem.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ThemePackDetailActivity::class.java)
            .putExtra("item", Gson().fromJson(pack, ThemePackItem::class.java))
        val activity = Robolectric.buildActivity(ThemePackDetailActivity::class.java, intent).setup().get()
        // A finishing activity has no tabs worth reading.
        if (activity.isFinishing) return null
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun eachPartOfAPackHasItsTabInOrderAndIconsCountOnlyWithAnHttpsLink() {
        // The only icon uses http, so there is no Icons tab.
        assertEquals(listOf("Wallpaper", "Widgets"), tabs("""{"key":"a","wallContent":{"imageUrl":"https://x/w.png"},
            "iconContent":{"iconConfigs":[{"url":"http://x/i.png"}]},"widgetContent":{"widgetConfigs":[{"key":"w"}]}}"""))
        // One https icon out of two is enough for the Icons tab.
        assertEquals(listOf("Lock screen", "Keyboard", "Icons"), tabs("""{"key":"b","lockContent":{"imageUrl":"https://x/l.png"},
            "themeContent":{"key":"kb"},"iconContent":{"iconConfigs":[{"url":"http://x/a.png"},{"url":"https://x/b.png"}]}}"""))
        // A blank wallpaper, a keyboard without key and no widgets leave nothing to show: the screen closes.
        assertNull(tabs("""{"key":"c","wallContent":{"imageUrl":" "},"themeContent":{"key":""},"widgetContent":{"widgetConfigs":[]}}"""))
    }
}
