/*
 * Opens the feed-style detail with a two-font list placed in the intent extra store and the second
 * font as the opened one, then waits for the view model to build its pages. It checks that the
 * opened font is the selected page and is locked. It then checks that unlocking turns that same
 * item to APPLY, and that applying selects the font and starts the try-out screen. The static
 * limited-unlock state is cleared first, as earlier tests can leave its timer running.
 */
package com.bralerix.zallerio

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.bralerix.zallerio.model.ZalleRioFeedItem
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.tryout.TryoutZalleRioActivity
import com.bralerix.zallerio.ui.viewmodel.ZalleRioContentFeedViewModel
import com.bralerix.app.ui.limit.LimitUnlockManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import store.IntentExtraStore
import testing.TestContentServer
import testing.waitUntil
import ug.ActionStatus
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZalleRioContentFeedActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theFeedPagesThroughTheListUnlocksTheOpenedFontAndAppliesIt() {
        TestContentServer.start()
        // An ad timer an earlier test left running ends here (its status reaches every screen),
        // so a VIP font is locked.
        LimitUnlockManager.onUnlockTimerFinish()
        waitUntil { LimitUnlockManager.statusData.value?.peekContent()?.mode != 1 }
        LimitUnlockManager.cache.mode = 0
        val order = "qwertyuiopasdfghjklzxcvbnm"
        // Two VIP fonts whose letters start at different base code points, with ids and titles
        // numbered by list index.
        val fonts = listOf(0x24D0, 0xFF41).mapIndexed { i, base ->
            ZalleRioResouce("cf_feed_$i", "Feed $i", true, true).apply {
                lowCaseArray = order.map { (base + (it - 'a')).toChar().toString() }.toTypedArray()
                // Upper case shares the lower-case array, so both cases render alike.
                upperCaseArray = lowCaseArray
                isVip = true
            }
        }
        // The list goes through the store rather than the intent, under the key the feed's pages
        // are built from.
        IntentExtraStore.put("kv_cool_font_list", fonts)
        // The intent the detail style four gets.
        val intent = Intent(app, ZalleRioContentFeedActivity::class.java)
            .putExtra("key_resource", fonts[1]).putExtra("key_source", "cf_list")
            .putExtra("extra_cool_font_category_key", "cf_popular").putExtra("extra_cool_font_offset", 2)
        val activity = Robolectric.buildActivity(ZalleRioContentFeedActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[ZalleRioContentFeedViewModel::class.java]
        // The items arrive asynchronously, so the test waits for them and then drains the main
        // looper so the selection is set.
        waitUntil { viewModel.items.value != null }
        ShadowLooper.idleMainLooper()
        // The opened font is the selected page, locked for a user who has not paid.
        assertEquals(2, viewModel.items.value!!.size)
        val selected = viewModel.selectItem.value as ZalleRioFeedItem
        assertEquals(fonts[1], selected.resource)
        assertEquals(ActionStatus.LOCKED, selected.status)

        activity.unlockResource()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // selected is the item captured before the unlock, so the status changes on that same
        // object rather than through a new item.
        assertEquals(ActionStatus.APPLY, selected.status)

        activity.applyResource()
        ShadowLooper.idleMainLooper()
        assertEquals(fonts[1], ZalleRioManager.getInstance().getSelectedResource())
        assertEquals(TryoutZalleRioActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component?.className)
    }
}
