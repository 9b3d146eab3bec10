/*
 * Checks the selection rules of two adapters. DiyIconDetailAppAdapter moves the selected app to
 * the front, shows at most four apps and ends with an add cell. DiyIconZalleRioAdapter.setSelect
 * marks the items that share the chosen resource's key and clears every other item.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.zallerio.model.DiyIconZalleRioItem
import com.bralerix.zallerio.model.ZalleRioResouce
import diyitems.AppItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiyIconSelectionTest {

    private fun app(pkg: String) = AppInfo(pkg, ActivityInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })

    /**
     * Reads the private realItems list by reflection, so renaming that field breaks the test. An
     * AppItem renders as its name plus "*" when selected; any other entry is the add cell "+".
     */
    private fun shown(adapter: DiyIconDetailAppAdapter): List<String> {
        val field = DiyIconDetailAppAdapter::class.java.getDeclaredField("realItems").apply { isAccessible = true }
        return (field.get(adapter) as List<*>).map { if (it is AppItem) it.appInfo.appName + (if (it.isSelected) "*" else "") else "+" }
    }

    @Test
    fun theChosenAppComesFirstAndTheListEndsWithTheAddCell() {
        val adapter = DiyIconDetailAppAdapter()
        // Of five apps the selected c moves first and e is dropped: four apps, then the add cell.
        adapter.setList(listOf("a", "b", "c", "d", "e").map { AppItem(app(it), it == "c") })
        assertEquals(listOf("c*", "a", "b", "d", "+"), shown(adapter))

        // The new app z goes first selected, c loses its mark and returns to its place, and d
        // drops out to keep four apps.
        adapter.updateAppInfo(app("z"))
        assertEquals(listOf("z*", "a", "b", "c", "+"), shown(adapter))
        assertTrue(adapter.getItemViewType(4) != adapter.getItemViewType(0))
        // An empty list still shows the add cell.
        assertEquals(listOf("+"), shown(DiyIconDetailAppAdapter().apply { setList(emptyList()) }))
    }

    @Test
    fun choosingAFontSelectsEveryItemOfThatFontOnly() {
        val adapter = DiyIconZalleRioAdapter(ApplicationProvider.getApplicationContext())
        val items = listOf(DiyIconZalleRioItem(null), DiyIconZalleRioItem(ZalleRioResouce("x", "X", true, true)),
            DiyIconZalleRioItem(ZalleRioResouce("y", "Y", true, true)))
        items[0].isSelect = true
        adapter.setList(items)
        // Matching is by key: "y" is selected although its name differs, and item 0, selected
        // before, is cleared.
        adapter.setSelect(DiyIconZalleRioItem(ZalleRioResouce("y", "other", true, true)))
        assertEquals(listOf(false, false, true), items.map { it.isSelect })
    }
}
