/*
 * Checks the bio list adapter against content that BioListViewModel loads from the test server.
 * Position 0 is a banner, and its click is watched through an EventBus subscriber registered only
 * for that click. Position 1 is a bio row, and its click must reach the adapter's callback with
 * its position and item. View holders are created and bound by hand under a bare FrameLayout, with
 * no RecyclerView involved.
 */
package com.bralerix.app.ui.ins.bio

import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.data.model.ins.story.InsStoryBannerItem
import com.bralerix.app.ui.ins.story.banner.StoryBannerViewHolder
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue

@RunWith(RobolectricTestRunner::class)
class BioListAdapterTest {
    class Listener {
        val types = mutableListOf<Int>()

        @Subscribe
        fun onMessageEvent(message: EventMessage) {
            types.add(message.type)
        }
    }

    @Test
    fun theBannerLeadsToTheStoryTabAndABioRowReportsItsItem() {
        TestContentServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val clicked = mutableListOf<Pair<Int, BioListItem>>()
        val adapter = BioListAdapter(context) { position, item -> clicked.add(position to item) }
        val items = BioListViewModel().contentItems.awaitValue()
        adapter.setData(items)
        val parent = FrameLayout(context)

        val banner = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        assertTrue(banner is StoryBannerViewHolder)
        adapter.onBindViewHolder(banner, 0)
        val listener = Listener()
        // Registered just around the click and unregistered in finally, so only this click's
        // events are recorded and the listener never stays on the default bus.
        EventBus.getDefault().register(listener)
        try {
            (banner as StoryBannerViewHolder).binding.ivBanner.performClick()
        } finally {
            EventBus.getDefault().unregister(listener)
        }
        assertEquals(listOf(EventMessage.Type.STORY_BANNER_CLICK), listener.types)

        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(row, 1)
        row.itemView.performClick()
        // Expects exactly one callback, for position 1 with the item at index 1.
        assertEquals(listOf(1 to items[1]), clicked)
    }
}
