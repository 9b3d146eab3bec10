/*
 * Checks Subscribe2's app-wide state and product table, and SubscribeAdapter's row binding and
 * single selection. The state test relies on the application having already started Subscribe2 and
 * waits until it has saved its state. It then feeds the store a purchase signed with a freshly
 * generated key and expects it to be refused. The product table test swaps Remote Config defaults
 * between valid JSON, broken JSON and the empty value the @After hook restores. The adapter test
 * binds a header and two plans, then moves the selection by clicking.
 */
package com.bralerix.app.ui.subscribe

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.bralerix.app.data.model.subscribe.ProductConfig
import com.bralerix.app.data.model.subscribe.SubscribeHeader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synovik.inputmethod.databinding.ItemSubscribeBinding
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import widget.util.PreferenceHelper
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class SubscribeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun reset() {
        BillingClient.setStorePurchases("subs", emptyList())
        // Setting subs_config back to empty makes the next test read the bundled table.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("subs_config" to ""))
    }

    /**
     * Polls every 10 ms for up to 5 s of uptime, then asserts once more so a timeout fails the
     * test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + 5000
        while (!condition() && SystemClock.uptimeMillis() < end) Thread.sleep(10)
        assertTrue(condition())
    }

    /** A purchase signed with this test's own key, which the app's placeholder key must refuse. */
    private fun foreignPurchase(sku: String): Purchase {
        // A new 1024-bit key pair per call, so the signature verifies against this key alone.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val json = """{"productId":"$sku","purchaseState":1,"purchaseToken":"t","acknowledged":true}"""
        // Signs the UTF-8 bytes of the JSON with SHA1withRSA and Base64-encodes the result, the
        // string form Purchase takes as its signature.
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private)
            update(json.toByteArray())
            Base64.getEncoder().encodeToString(sign())
        }
        return Purchase(json, signature)
    }

    @Test
    fun theAppStartsUnpaidAndAPurchaseThatFailsTheCheckKeepsItUnpaid() {
        // The application started Subscribe2: billing answered and the state was saved, unpaid.
        waitFor { Subscribe2.isStateSaved() }
        assertFalse(Subscribe2.isSubscribed())
        // The default is true, so false here means the stored value is false, not absent.
        assertFalse(PreferenceHelper.getBoolean("key_has_subscribe", true))

        BillingClient.setStorePurchases("subs", listOf(foreignPurchase("app_full_sub_yearly")))
        Subscribe2.refreshSubscribeState()
        // The refresh runs in the background; the fixed wait gives it time to finish before the
        // state is read again.
        Thread.sleep(300)
        assertFalse(Subscribe2.isSubscribed())
        assertFalse(PreferenceHelper.getBoolean("key_has_subscribe", true))
    }

    @Test
    fun theProductTableIsTheRemoteOneWhenItParsesElseTheBundledOne() = runBlocking {
        val bundled = Subscribe2.getProductConfig().subs
        assertEquals(listOf("app_full_sub_weekly", "app_full_sub_monthly", "app_full_sub_yearly"), bundled.map { it.sku })
        // The periods for weekly, monthly and yearly are 1, 2 and 4.
        assertEquals(listOf(1, 2, 4), bundled.map { it.period })
        assertTrue(bundled.all { it.isActive })

        val remote = FirebaseRemoteConfig.getInstance()
        remote.setDefaultsAsync(mapOf("subs_config" to """{"subs":[{"sku":"q","period":3,"isActive":true}]}"""))
        // A remote value that parses replaces the whole table, here with a single product.
        assertEquals(listOf("q"), Subscribe2.getProductConfig().subs.map { it.sku })

        remote.setDefaultsAsync(mapOf("subs_config" to "{not json"))
        // Unparseable JSON falls back to the bundled table, which is compared by value.
        assertEquals(bundled, Subscribe2.getProductConfig().subs)
    }

    @Test
    fun theOfferListShowsEachPlanAndKeepsOneRowSelected() {
        // weekly has 3 trial days and starts out selected.
        val weekly = ProductConfig("w", 1, "$1.99", true).apply { periodDays = 3; isSelect = true }
        val quarterly = ProductConfig("q", 3, "$9.99", true)
        val adapter = SubscribeAdapter(context)
        adapter.submitList(listOf(SubscribeHeader(), weekly, quarterly))
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        fun layOut() {
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        fun row(position: Int) = ItemSubscribeBinding.bind(list.findViewHolderForAdapterPosition(position)!!.itemView)
        layOut()

        // Position 0 is the header, so the plans sit at positions 1 and 2.
        assertEquals("Weekly $1.99/week", row(1).tvTitle.text.toString())
        assertEquals("Quarterly $9.99/quarter", row(2).tvTitle.text.toString())
        // Only a plan with trial days describes them.
        assertEquals(View.VISIBLE, row(1).tvDesc.visibility)
        // A plan with trial days has a description that starts with the trial length, here
        // "3-day".
        assertTrue((row(1).tvDesc as TextView).text.startsWith("3-day"))
        assertEquals(View.GONE, row(2).tvDesc.visibility)
        assertSame(weekly, adapter.getSelectProduct())

        // Clicking row 2 moves the selection, and laying out again rebinds the rows.
        row(2).root.performClick()
        layOut()
        assertSame(quarterly, adapter.getSelectProduct())
        // Selecting one plan clears the other's flag, so one plan stays selected.
        assertFalse(weekly.isSelect)

        adapter.submitList(listOf(SubscribeHeader()))
        // With only the header in the list there is no plan, so no product is selected.
        assertNull(adapter.getSelectProduct())
    }
}
