/*
 * Opens IconInstallSuccessActivity with one icon and then with four. One icon shows the single
 * layout with its title, and four show a four-column grid with one cell each.
 */
package com.bralerix.app.detail.icon.diy

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.app.track.TrackSpec
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IconInstallSuccessActivityTest {
    /**
     * The app name and the icon title are the same word, and the ActivityInfo is empty, so no real
     * app backs the icon.
     */
    private fun icon(app: String) = DiyIconItem(Icon(app, "https://x/$app.png").apply { appInfo = AppInfo(app, ActivityInfo()) })

    private fun show(vararg apps: String) = Robolectric.buildActivity(IconInstallSuccessActivity::class.java,
        IconInstallSuccessActivity.createIntent(ApplicationProvider.getApplicationContext(), apps.map { icon(it) }, TrackSpec())
    ).setup().get()

    @Test
    fun oneIconShowsAloneUnderItsAppsNameAndFourShowInAFourColumnGrid() {
        val one = show("Camera")
        // With one icon the single layout shows and the grid is hidden.
        assertEquals(View.VISIBLE, one.findViewById<View>(R.id.llSingle).visibility)
        assertEquals(View.GONE, one.findViewById<View>(R.id.rvIcon).visibility)
        assertEquals("Camera", one.findViewById<TextView>(R.id.tvTitle).text.toString())

        val four = show("Camera", "Phone", "Mail", "Music")
        val grid = four.findViewById<RecyclerView>(R.id.rvIcon)
        assertEquals(View.GONE, four.findViewById<View>(R.id.llSingle).visibility)
        // Four icons fill one row of a four-column grid and the single layout is hidden.
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(4, grid.adapter!!.itemCount)
    }
}
