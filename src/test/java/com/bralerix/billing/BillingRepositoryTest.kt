/*
 * Starts billing through Billing.initBilling, registers one subscription SKU and uses
 * BillingClient.setStorePurchases to control what a refresh finds. The repository must reach
 * STATE_READY with nothing owned. A purchase signed with the test's own RSA key pair can be
 * refreshed, but it neither marks the SKU as purchased nor yields a result purchase.
 */
package com.bralerix.billing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {

    private val sku = "app_full_sub_weekly"
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The Unconfined dispatcher starts the repository's coroutines on the calling thread, and the
     * SupervisorJob stops one failing child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    /** Keys of this test only: a purchase signed with them must not pass the app's check. */
    private val testKeys: KeyPair = newKeyPair()

    private fun newKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()


    /**
     * Builds purchase JSON with the given state and a token that embeds it. It signs those exact
     * bytes with SHA1withRSA, and the Base64 signature goes into the Purchase beside the JSON.
     */
    private fun purchase(signer: KeyPair, state: Int = Purchase.PurchaseState.PURCHASED): Purchase {
        val json = """{"productId":"$sku","purchaseState":$state,"purchaseToken":"token-$state","acknowledged":false}"""
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(signer.private)
            update(json.toByteArray())
            Base64.getEncoder().encodeToString(sign())
        }
        return Purchase(json, signature)
    }

    /**
     * Store purchases are set through a static call, so the subscription list is cleared after
     * each test.
     */
    @After
    fun emptyTheStore() {
        BillingClient.setStorePurchases("subs", emptyList())
    }

    @Test
    fun theAppStartsUnpaidAndItsKeyPassesNoPurchase() = runBlocking {
        Billing.initBilling(BillingConfig().apply {
            application = app
            publicKey = "YOUR_PLAY_LICENSE_PUBLIC_KEY"
            defaultScope = scope
        })
        val repository = Billing.billingRepository
        repository.addSkus(listOf(sku), "subs")

        assertEquals(BillingState.STATE_READY, repository.billingState.first())
        // A refresh against an empty store succeeds and leaves the SKU unpurchased.
        assertTrue(repository.refreshPurchases())
        assertFalse(repository.isSkuPurchased(sku).first())

        BillingClient.setStorePurchases("subs", listOf(purchase(testKeys)))
        assertTrue(repository.refreshPurchases())
        // The refresh still succeeds, but a signature made with a key other than the configured
        // one doesn't count as a purchase.
        assertFalse(repository.isSkuPurchased(sku).first())
        assertNull(repository.getResultPurchase(sku))
    }
}
