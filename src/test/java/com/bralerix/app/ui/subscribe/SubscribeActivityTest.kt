/*
 * Loads three subscription products into the BillingClient's store, opens the subscription screen
 * and waits for the plan rows to show their prices. Tapping continue starts a purchase that the
 * store answers without payment. The screen then shows the failure toast, stays open and leaves
 * Subscribe2 unsubscribed. The @After hook empties the store so these products do not reach other
 * tests.
 */
package com.bralerix.app.ui.subscribe

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.bralerix.app.track.TrackSpec
import com.synovik.inputmethod.databinding.ActivitySubscribeBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import testing.waitUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscribeActivityTest {
    @After
    fun emptyTheStore() {
        BillingClient.setStoreSkuDetails("subs", emptyList())
    }

    /**
     * Reads titles from attached children only; mapNotNull skips rows with no tvTitle.
     */
    private fun rowTexts(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull { i ->
        list.getChildAt(i).findViewById<TextView>(R.id.tvTitle)?.text?.toString()
    }

    @Test
    fun theScreenListsThePlansWithPricesAndABuyIsAnsweredUnpaid() {
        // Each product id is app_full_sub_ followed by the period name, the same ids as the
        // bundled product table.
        BillingClient.setStoreSkuDetails("subs", listOf("weekly" to "$1.99", "monthly" to "$4.99", "yearly" to "$29.99").map { (p, price) ->
            SkuDetails("""{"productId":"app_full_sub_$p","type":"subs","price":"$price","priceAmountMicros":1,"priceCurrencyCode":"USD"}""")
        })
        ShadowSystemClock.advanceBy(Duration.ofHours(5))
        // As a locked screen opens it.
        val intent = SubscribeActivity.createIntent(ApplicationProvider.getApplicationContext(), TrackSpec())
        val activity = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        val binding = ActivitySubscribeBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))

        waitUntil {
            binding.recyclerItems.measure(0, 0); binding.recyclerItems.layout(0, 0, 1080, 1920)
            // Only plan rows carry a dollar price, so counting them ignores any other titled rows.
            rowTexts(binding.recyclerItems).count { it.contains("$") } == 3
        }
        val rows = rowTexts(binding.recyclerItems).filter { it.contains("$") }
        // For "Weekly $1.99/week", substringAfter the first space gives "$1.99/week" and
        // substringBefore "/" gives "$1.99".
        assertEquals(listOf("$1.99", "$4.99", "$29.99"), rows.map { it.substringAfter(" ").substringBefore("/") })

        binding.continueLayout.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.subscribe_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(Subscribe2.isSubscribed())
        // A failed purchase leaves the screen open.
        assertFalse(activity.isFinishing)
    }
}
