package com.bralerix.mix.list

import ads.FeedAdManager
import com.bralerix.zallerio.model.ZalleRioResourceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class MixResourceListViewModelTest {
    /** The mixed cool-font tab: its data set's sections come from the content server as list rows. */
    @Test
    fun theMixFeedLoadsItsSectionsAndEndsAfterTheLastPage() {
        TestContentServer.start()
        val model = MixResourceListViewModel(FeedAdManager)
        model.attach("mix_coolfonts")
        model.loadInitial()
        model.initialLoading.awaitValue { !it }

        val items = model.items.awaitValue()
        val fonts = items.map { it.item }.filterIsInstance<ZalleRioResourceItem>()
        assertEquals(listOf("cf_circled"), fonts.map { it.resource.mID })
        assertFalse(model.error.value!!)
        // The server said this was the only page.
        assertEquals(-1, model.offset)
        assertFalse(model.canLoadMore())
    }
}
