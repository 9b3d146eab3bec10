/*
 * Drives the subscription view model against the billing test store. The test first fills the
 * store with three subscription prices through BillingClient, then binds the billing repository to
 * a live activity's lifecycle. It waits for the model's plan list to carry those prices and then
 * buys the last plan. The store's "subs" list is emptied after each test, so its SKU details do
 * not carry into later tests.
 */
package com.bralerix.app.ui.subscribe

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.billing.Billing
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import testing.awaitValue
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SubscribeViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun emptyTheStore() {
        BillingClient.setStoreSkuDetails("subs", emptyList())
    }

    @Test
    fun thePlansShowWithTheirPricesAndBuyingIsAnsweredUnpaid() {
        // mapOf keeps insertion order, so the assertions below expect the plans as weekly,
        // monthly, yearly, each with its own price.
        val prices = mapOf("app_full_sub_weekly" to "$1.99", "app_full_sub_monthly" to "$4.99", "app_full_sub_yearly" to "$29.99")
        BillingClient.setStoreSkuDetails("subs", prices.map { (sku, price) ->
            SkuDetails("""{"productId":"$sku","type":"subs","price":"$price","priceAmountMicros":1,"priceCurrencyCode":"USD"}""")
        })
        // As on the subscription screen: billing follows the screen, which asks the store again
        // for details older than four hours, and the view model shows the plans.
        ShadowSystemClock.advanceBy(Duration.ofHours(5))
        // setup() brings the activity to resumed, so the repository added as an observer next is
        // sent the lifecycle events up to that state at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.lifecycle.addObserver(Billing.billingRepository)
        val model = SubscribeViewModel(app)
        // The predicate skips any emitted list that has no ProductConfig yet or has one whose
        // price is still empty.
        val items = model.items.awaitValue { list -> list.filterIsInstance<ProductConfig>().let { it.isNotEmpty() && it.all { p -> p.price.isNotEmpty() } } }
        val plans = items.filterIsInstance<ProductConfig>()
        assertEquals(prices.keys.toList(), plans.map { it.sku })
        assertEquals(prices.values.toList(), plans.map { it.price })
        // The first plan in the list comes preselected.
        assertTrue(plans.first().isSelect)

        // Buying the yearly plan is expected to end in the subscribe_fail hint, with subscribed
        // false and Subscribe2 not subscribed.
        model.purchase(activity, plans.last())
        val hint = model.subscribeToastEvent.awaitValue()
        assertEquals(R.string.subscribe_fail, hint.peekContent())
        assertFalse(model.subscribed.awaitValue())
        assertFalse(Subscribe2.isSubscribed())
    }
}
