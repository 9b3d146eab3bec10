/*
 * Fetches a known and then an unknown theme pack by key from the test content server, waiting
 * after each fetch for loading to drop back to false.
 */
package com.bralerix.app.push

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class PushViewModelTest {
    @Test
    fun aPushedThemePackIsFetchedByKeyAndAnUnknownOneGivesNothing() {
        TestContentServer.start()
        val viewModel = PushViewModel()
        viewModel.fetchThemePack("tp_night")
        viewModel.loading.awaitValue { !it }
        assertEquals("Night", viewModel.themePack.value?.title)

        viewModel.fetchThemePack("tp_none")
        viewModel.loading.awaitValue { !it }
        // The unknown key leaves null in place of the earlier tp_night result.
        assertNull(viewModel.themePack.value)
    }
}
