/*
 * Loads BioListViewModel's content from the test server and checks its order. A story banner comes
 * at index 0, followed by the three bios of the served data set in their served order.
 */
package com.bralerix.app.ui.ins.bio

import com.bralerix.app.data.model.ins.story.InsStoryBannerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class BioListViewModelTest {
    @Test
    fun theBannerComesFirstThenTheBiosOfTheBiosDataSet() {
        TestContentServer.start()
        val items = BioListViewModel().contentItems.awaitValue()
        assertTrue(items[0] is InsStoryBannerItem)
        assertEquals(
            listOf("Coffee first, then the world.", "Living my best life, one photo at a time.", "Dream big, sparkle more."),
            items.drop(1).map { (it as BioListItem).content.content }
        )
    }
}
