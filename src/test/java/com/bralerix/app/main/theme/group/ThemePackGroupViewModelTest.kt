/*
 * Checks that the theme pack group view model, fed by the test content server, ends in state 2
 * with the super theme tab first, followed by the server's categories in order.
 */
package com.bralerix.app.main.theme.group

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class ThemePackGroupViewModelTest {
    @Test
    fun tabsAreTheThemeCategoriesWithTheSuperThemeFirst() {
        TestContentServer.start()
        val viewModel = ThemePackGroupViewModel()
        viewModel.loadCategories()
        // State 1 is waited past; the value that follows it is the loaded result.
        val tabs = viewModel.homeState.awaitValue { it.state != 1 }
        assertEquals(2, tabs.state)
        assertEquals(listOf("tp_super", "tp_cute", "tp_dark"), tabs.date.map { it.key })
        assertEquals(listOf("supertheme", null, null), tabs.date.map { it.resType })
    }
}
