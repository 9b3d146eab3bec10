/*
 * Fetches the widget home list from the local content server and waits for homeState to leave
 * state 1. It must then be in state 2 and hold both categories, in server order, as name and key
 * pairs.
 */
package com.bralerix.app.ui.widget.home

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class WidgetHomeViewModelTest {
    @Test
    fun tabsAreTheWidgetCategories() {
        TestContentServer.start()
        val viewModel = WidgetHomeViewModel()
        viewModel.fetchList()
        val tabs = viewModel.homeState.awaitValue { it.state != 1 }
        assertEquals(2, tabs.state)
        assertEquals(listOf("Clocks" to "w_clock", "More" to "w_more"), tabs.date.map { it.name to it.key })
    }
}
