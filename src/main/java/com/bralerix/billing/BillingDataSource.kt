/*
 * Wraps one billing client for the app. initBillingClient builds the client with this class as
 * listener and connects. When setup finishes, it marks the state ready, queries details for every
 * added SKU by type and refreshes purchases. A failed setup or a disconnect reconnects after a
 * doubling delay. addSkus gives each new SKU a state flow and a details flow, which isPurchased
 * and canPurchase read. A buy emits START from launchBillingFlow. processPurchases checks the
 * purchase, and finishBuy emits the outcome then COMPLETE, either at once or when acknowledgement
 * answers.
 */
package com.bralerix.billing

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Talks to the billing client: keeps the connection, the details and the state of each added SKU,
 * and runs the buy flow. A purchase counts only when its signature verifies under [publicKey]
 * ([Security.verifyPurchase]) and it is acknowledged.
 */
class BillingDataSource(
    private val application: Application,
    private val defaultScope: CoroutineScope,
    private val publicKey: String,
) : PurchasesUpdatedListener, BillingClientStateListener {

    companion object {
        private const val TAG = "$LOG_PREFIX/DataSource"
    }

    private var billingClient: BillingClient? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The delay before the next reconnect; doubled after each retry and reset only when setup
     * succeeds.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS

    /**
     * Starts a full requery interval in the past, so details count as stale until
     * queryAllSkuDetails first sets this.
     */
    private var skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME

    /** SKU -> its type ("subs" or "inapp"), in the order added. */
    private val skuTypes = ConcurrentHashMap<String, String>()

    /**
     * Each added SKU's state; a SKU missing here is unknown, and isPurchased, canPurchase and
     * getSkuDetails throw for it.
     */
    private val skuStates = ConcurrentHashMap<String, MutableStateFlow<SkuState>>()

    private val skuDetails = ConcurrentHashMap<String, MutableStateFlow<SkuDetails?>>()

    /** The verified purchase behind each purchased SKU. */
    private val resultPurchases = ConcurrentHashMap<String, Purchase>()

    private val billingState = MutableStateFlow(BillingState.STATE_INITIAL)

    val billingStateFlow: StateFlow<Int> = billingState.asStateFlow()

    /**
     * Seeded with INITIAL and replaying one value, so a new collector sees the latest step.
     * finishBuy emits two values back to back, so a collector that arrives after a buy sees only
     * COMPLETE. The extra buffer of 8 lets tryEmit succeed while collectors lag.
     */
    private val buyProcess = MutableSharedFlow<SkuBuyProcess>(replay = 1, extraBufferCapacity = 8).apply {
        tryEmit(SkuBuyProcess.SKU_BUY_INITIAL)
    }

    val skuBuyProcessState: Flow<SkuBuyProcess> = buyProcess.asSharedFlow()

    /**
     * No replay: SKUs emitted while nothing collects are lost. The buffer of 1 lets tryEmit
     * succeed for one lagging collector.
     */
    private val newPurchaseFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)

    /** SKUs of each purchase that this session saw bought, once verified and acknowledged. */
    val newPurchases: Flow<List<String>> = newPurchaseFlow.asSharedFlow()

    private val consumedPurchaseFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)

    /** SKUs of purchases that the store no longer reports as owned. */
    val consumedPurchases: Flow<List<String>> = consumedPurchaseFlow.asSharedFlow()

    /**
     * Written by the buy flow and by the client's callbacks, so volatile keeps every read current
     * across threads.
     */
    @Volatile
    var billingFlowInProcess = false
        private set

    /**
     * The client is built only once, but each call starts a connection again.
     * enablePendingPurchases lets the client report PENDING purchases.
     */
    fun initBillingClient() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }
        billingClient?.startConnection(this)
    }

    /**
     * Needs both the client's own ready flag and a finished setup; after a disconnect the state is
     * DISCONNECTED until setup succeeds again.
     */
    fun isBillingReady(): Boolean =
        billingClient?.isReady == true && billingState.value == BillingState.STATE_READY

    fun addSkus(skus: List<String>, skuType: String) {
        // putIfAbsent returns null only for a new SKU, so a SKU added again keeps its first type
        // and its flows. Example: addSkus([a, b], "subs") then addSkus([b, c], "inapp") adds only
        // c, as "inapp".
        val added = skus.filter { skuTypes.putIfAbsent(it, skuType) == null }
        added.forEach {
            skuStates[it] = MutableStateFlow(SkuState.SKU_STATE_UN_PURCHASED)
            skuDetails[it] = MutableStateFlow(null)
        }
        // Before the client is ready, the new SKUs are queried at setup by queryAllSkuDetails
        // instead.
        if (added.isNotEmpty() && isBillingReady()) {
            querySkuDetails(added, skuType)
            defaultScope.launch { refreshPurchases() }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (DEBUG) Log.d(TAG, "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // The delay is not reset on this path, so repeated setup failures keep doubling it.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            retryConnection()
            return
        }
        reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
        billingState.value = BillingState.STATE_READY
        queryAllSkuDetails()
        defaultScope.launch { refreshPurchases() }
    }

    override fun onBillingServiceDisconnected() {
        // isBillingReady turns false here, which stops buys and onResume refreshes until setup
        // finishes again.
        billingState.value = BillingState.STATE_DISCONNECTED
        retryConnection()
    }

    /** Reconnects after a delay that doubles from 15 s up to 15 min. */
    private fun retryConnection() {
        handler.postDelayed({ billingClient?.startConnection(this) }, reconnectMilliseconds)
        // The current delay is used first and then doubled: 15 s, then 30 s, then 60 s, until the
        // maximum caps it.
        reconnectMilliseconds = (reconnectMilliseconds * 2).coerceAtMost(RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    private fun queryAllSkuDetails() {
        skuDetailsResponseTime = SystemClock.elapsedRealtime()
        // Groups SKUs by their type and sends one details request per type.
        skuTypes.entries.groupBy({ it.value }, { it.key }).forEach { (type, skus) ->
            querySkuDetails(skus, type)
        }
    }

    private fun querySkuDetails(skus: List<String>, skuType: String) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build()
        billingClient?.querySkuDetailsAsync(params) { result, detailsList ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                if (DEBUG) Log.w(TAG, "querySkuDetails: ${result.responseCode} ${result.debugMessage}")
                return@querySkuDetailsAsync
            }
            // Details for a SKU not in the map are dropped. A failed query keeps the old details;
            // they are asked again only at the next setup or a stale onResume.
            detailsList?.forEach { skuDetails[it.sku]?.value = it }
        }
    }

    /**
     * Asks the client for the purchases of every added SKU type and updates each SKU's state.
     * False when the client is not connected or a query fails.
     */
    suspend fun refreshPurchases(): Boolean {
        val client = billingClient ?: return false
        var ok = true
        // The set of types, so each type is queried once.
        for (type in skuTypes.values.toSet()) {
            // Suspends until the client's callback answers and resumes with the result and the
            // purchase list.
            val (result, purchases) = suspendCoroutine { cont ->
                client.queryPurchasesAsync(type) { result, purchases -> cont.resume(result to purchases) }
            }
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Passes only this type's SKUs, so owned SKUs of other types are never reset by
                // this query.
                processPurchases(purchases, skuTypes.filterValues { it == type }.keys)
            } else {
                if (DEBUG) Log.w(TAG, "refreshPurchases: ${result.responseCode} ${result.debugMessage}")
                ok = false
            }
        }
        return ok
    }

    /**
     * Sets the state of each SKU that [purchases] name; the SKUs of [skusToUpdate] that none of them
     * name go back to unpurchased. A purchase whose signature does not verify is left out.
     */
    private fun processPurchases(purchases: List<Purchase>?, skusToUpdate: Set<String>?) {
        val seen = HashSet<String>()
        purchases?.forEach { purchase ->
            val known = purchase.skus.filter { skuStates.containsKey(it) }
            if (known.isEmpty()) return@forEach
            // An unverified purchase is not added to seen, so during a refresh its SKUs fall back
            // to unpurchased below.
            if (!Security.verifyPurchase(publicKey, purchase.originalJson, purchase.signature)) {
                if (DEBUG) Log.w(TAG, "processPurchases: invalid signature for $known")
                return@forEach
            }
            seen.addAll(known)
            // Any state other than PENDING or PURCHASED resets the SKUs to unpurchased.
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING -> setSkuState(known, SkuState.SKU_STATE_PENDING)
                Purchase.PurchaseState.PURCHASED -> {
                    known.forEach { resultPurchases[it] = purchase }
                    if (purchase.isAcknowledged) {
                        setSkuState(known, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                    } else {
                        setSkuState(known, SkuState.SKU_STATE_PURCHASED)
                        // The acknowledgement is asynchronous; its callback moves the SKUs to
                        // PURCHASED_AND_ACKNOWLEDGED.
                        acknowledge(purchase, known)
                    }
                }
                else -> setSkuState(known, SkuState.SKU_STATE_UN_PURCHASED)
            }
        }
        // With a null set, as from onPurchasesUpdated, nothing is reset. Example: a subs refresh
        // with m and y added returns a verified purchase of m only. y is then gone; if y was
        // owned, it is emitted in consumedPurchases and its purchase dropped.
        val gone = skusToUpdate.orEmpty().filter { it !in seen }
        // Read before the reset below, or every gone SKU would already read as unpurchased.
        val consumed = gone.filter { skuStates[it]?.value != SkuState.SKU_STATE_UN_PURCHASED }
        gone.forEach { resultPurchases.remove(it) }
        setSkuState(gone, SkuState.SKU_STATE_UN_PURCHASED)
        if (consumed.isNotEmpty()) consumedPurchaseFlow.tryEmit(consumed)
    }

    private fun acknowledge(purchase: Purchase, skus: List<String>) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                setSkuState(skus, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                // newPurchases and SUCCESS are emitted only during a buy; an acknowledgement made
                // during a refresh only updates state.
                if (billingFlowInProcess) {
                    newPurchaseFlow.tryEmit(skus)
                    finishBuy(SkuBuyProcess.SKU_BUY_SUCCESS)
                }
            } else {
                if (DEBUG) Log.w(TAG, "acknowledge: ${result.responseCode} ${result.debugMessage}")
                if (billingFlowInProcess) finishBuy(SkuBuyProcess.SKU_BUY_FAIL)
            }
        }
    }

    private fun setSkuState(skus: Collection<String>, state: SkuState) {
        skus.forEach { skuStates[it]?.value = state }
    }

    fun launchBillingFlow(activity: Activity, sku: String) {
        // Emitted before the checks, so even a buy that cannot start yields START, FAIL, COMPLETE.
        buyProcess.tryEmit(SkuBuyProcess.SKU_BUY_START)
        val details = skuDetails[sku]?.value
        val client = billingClient
        // Details stay null until the details query has answered for this SKU.
        if (details == null || client == null || !isBillingReady()) {
            if (DEBUG) Log.w(TAG, "launchBillingFlow: $sku can't be bought now")
            finishBuy(SkuBuyProcess.SKU_BUY_FAIL)
            return
        }
        // Set before launching, so the purchase callbacks see a buy in progress.
        billingFlowInProcess = true
        val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        // On OK the outcome comes later, through onPurchasesUpdated.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            if (DEBUG) Log.w(TAG, "launchBillingFlow: ${result.responseCode} ${result.debugMessage}")
            finishBuy(SkuBuyProcess.SKU_BUY_FAIL)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases.isNullOrEmpty()) {
                    finishBuy(SkuBuyProcess.SKU_BUY_FAIL)
                    return
                }
                // Null leaves every other SKU as it was; an update lists only the new purchases.
                processPurchases(purchases, null)
                // A purchase that did not verify, or is still pending, ends the attempt here;
                // a verified one ends when it is acknowledged.
                val bought = purchases.any { p -> p.skus.any { resultPurchases[it] === p } }
                if (!bought) finishBuy(SkuBuyProcess.SKU_BUY_FAIL)
                else if (purchases.all { it.isAcknowledged }) {
                    newPurchaseFlow.tryEmit(purchases.flatMap { it.skus })
                    finishBuy(SkuBuyProcess.SKU_BUY_SUCCESS)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> finishBuy(SkuBuyProcess.SKU_BUY_CANCEL)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                finishBuy(SkuBuyProcess.SKU_BUY_ALREADY_OWNED)
                // Refreshes after the outcome so the owned purchase's state is picked up.
                defaultScope.launch { refreshPurchases() }
            }
            else -> finishBuy(SkuBuyProcess.SKU_BUY_FAIL)
        }
    }

    private fun finishBuy(outcome: SkuBuyProcess) {
        // Cleared before emitting, so later acknowledgements of this purchase emit nothing more.
        billingFlowInProcess = false
        buyProcess.tryEmit(outcome)
        buyProcess.tryEmit(SkuBuyProcess.SKU_BUY_COMPLETE)
    }

    /** True once the SKU's purchase is verified and acknowledged. */
    fun isPurchased(sku: String): Flow<Boolean> =
        requireNotNull(skuStates[sku]) { "Unknown sku: $sku" }
            .map { it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }

    /** True when the SKU has details to buy it with and is not owned yet. */
    fun canPurchase(sku: String): Flow<Boolean> =
        requireNotNull(skuStates[sku]) { "Unknown sku: $sku" }
            .combine(getSkuDetails(sku)) { state, details ->
                details != null && state == SkuState.SKU_STATE_UN_PURCHASED
            }

    /**
     * Throws IllegalArgumentException for a SKU never added.
     */
    fun getSkuDetails(sku: String): Flow<SkuDetails?> =
        requireNotNull(skuDetails[sku]) { "Unknown sku: $sku" }

    /**
     * Unlike getSkuDetails, returns null for an unknown SKU instead of throwing.
     */
    fun getSkuDetailsForValue(sku: String): SkuDetails? = skuDetails[sku]?.value

    fun getResultPurchase(sku: String): Purchase? = resultPurchases[sku]

    /** The SKU's price as the store gives it; [ProductPrice.EMPTY] until its details are known. */
    fun getProductPrice(sku: String): ProductPrice {
        val details = getSkuDetailsForValue(sku) ?: return ProductPrice.EMPTY
        return ProductPrice(sku).apply {
            price = details.price
            // Micros are millionths of the currency unit: 1,990,000 is 1.99.
            priceAmountMicros = details.priceAmountMicros
            priceCurrencyCode = details.priceCurrencyCode
            originalPrice = details.originalPrice
            freeTrialPeriod = details.freeTrialPeriod
        }
    }

    fun onCreate() {
        // Connects only when setup has not yet succeeded.
        if (billingState.value != BillingState.STATE_READY) initBillingClient()
    }

    /** Back on screen: details older than 4 hours are asked again, and purchases refreshed. */
    fun onResume() {
        // While a buy flow runs, nothing is requeried or refreshed.
        if (!isBillingReady() || billingFlowInProcess) return
        // Example: details last queried at time t are asked again on any onResume after t plus 4
        // hours.
        if (SystemClock.elapsedRealtime() - skuDetailsResponseTime > SKU_DETAILS_REQUERY_TIME) {
            queryAllSkuDetails()
        }
        defaultScope.launch { refreshPurchases() }
    }

    /**
     * The client is shared by the whole app (see [Billing]), so a screen stopping or going away
     * keeps it connected.
     */
    fun onStop() {
        if (DEBUG) Log.d(TAG, "onStop: inProcess = $billingFlowInProcess")
    }

    fun onDestroy() {
        if (DEBUG) Log.d(TAG, "onDestroy: state = ${billingState.value}")
    }
}
