/*
 * Thin facade over BillingDataSource, where most calls forward unchanged and three add logic.
 * initBillingSdkClient turns any failure into false, refreshPurchases returns false without
 * querying when billing is not ready, and onStateChanged maps lifecycle events to the data
 * source's onCreate, onResume, onStop and onDestroy. The instance must be registered as a
 * lifecycle observer for that mapping to run.
 */
package com.bralerix.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.Purchase

class BillingRepository(
    private val billingDataSource: BillingDataSource,
) : LifecycleEventObserver {

    companion object {

        private const val TAG = "Billing/Repository"

    }

    fun addSkus(skus: List<String>, skuType: String) = billingDataSource.addSkus(skus, skuType)

    /**
     * Call the billing source to show the BillingFlow for this SKU.
     */
    fun buySku(activity: Activity, sku: String) {
        billingDataSource.launchBillingFlow(activity, sku)
    }

    fun canPurchase(sku: String) =
        billingDataSource.canPurchase(sku)

    fun getProductPrice(sku: String) = billingDataSource.getProductPrice(sku)

    fun getResultPurchase(sku: String): Purchase? {
        return billingDataSource.getResultPurchase(sku)
    }

    fun getSkuDetails(sku: String) =
        billingDataSource.getSkuDetails(sku)

    fun getSkuDetailsForValue(sku: String) = billingDataSource.getSkuDetailsForValue(sku)

    /**
     * Catches Throwable, not only Exception, so even errors thrown while creating the billing
     * client come back as false rather than propagating out of Billing.initBilling.
     */
    internal fun initBillingSdkClient(): Boolean {
        return try {
            billingDataSource.initBillingClient()
            true
        } catch (t: Throwable) {
            if (DEBUG) Log.d(TAG, "initBillingSdkClient: t = ${t.message}")
            false
        }
    }

    fun isSkuPurchased(sku: String) =
        billingDataSource.isPurchased(sku)

    /**
     * ON_START and ON_PAUSE fall to the else branch and do nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (DEBUG) Log.i(TAG, "onStateChanged: source = $source , event = $event")
        when (event) {
            Lifecycle.Event.ON_CREATE -> billingDataSource.onCreate()
            Lifecycle.Event.ON_RESUME -> billingDataSource.onResume()
            Lifecycle.Event.ON_STOP -> billingDataSource.onStop()
            Lifecycle.Event.ON_DESTROY -> billingDataSource.onDestroy()
            else -> Unit
        }
    }

    /**
     * Checks readiness first, so a refresh before the client connects yields false at once.
     */
    suspend fun refreshPurchases() = if (billingDataSource.isBillingReady()) {
        billingDataSource.refreshPurchases()
    } else {
        false
    }

    fun consumedPurchases() = billingDataSource.consumedPurchases

    /**
     * A getter rather than a stored value, so each read returns whatever the data source exposes
     * at that moment.
     */
    val billingState get() = billingDataSource.billingStateFlow

    val skuBuyProcessState get() = billingDataSource.skuBuyProcessState

    fun isBillingFlowInProcess(): Boolean = billingDataSource.billingFlowInProcess

    /**
     * New purchase events.
     */
    fun newPurchases() = billingDataSource.newPurchases

}
