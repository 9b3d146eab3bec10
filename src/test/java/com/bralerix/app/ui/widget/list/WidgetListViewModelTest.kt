/*
 * Loads the "w_clock" category while the test content server is running and checks the resulting
 * items, in order: the first widget has view type 1 and the later two have view type 2.
 */
package com.bralerix.app.ui.widget.list

import com.bralerix.app.ui.widget.list.model.WidgetViewItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class WidgetListViewModelTest {
    @Test
    fun aCategorysWidgetsAreLaidOutInTheRepeatingSlots() {
        TestContentServer.start()
        val viewModel = WidgetListViewModel()
        viewModel.initKeyAndLoadInitial("w_clock")
        val items = viewModel.items.awaitValue().map { it as WidgetViewItem }
        // Each pair is view type to widget key, so the check covers both the slot layout and the
        // order.
        assertEquals(listOf(1 to "w_analog", 2 to "w_digital", 2 to "w_flip"), items.map { it.viewType to it.item.key })
    }
}
