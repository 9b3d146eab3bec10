/*
 * Process-wide entry point that stores a BillingConfig and builds the data source and repository
 * from it on first use. initBilling must run before anything else touches billingRepository,
 * because both lazies read mConfig once and never rebuild.
 */
package com.bralerix.billing

import android.util.Log

object Billing {

    private const val TAG = "Billing/Helper"

    private var mConfig: BillingConfig = BillingConfig()

    /**
     * Reads the lateinit application, defaultScope and publicKey, so first access with any of them
     * unset throws.
     */
    private val billingDataSource: BillingDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BillingDataSource(
            mConfig.application,
            mConfig.defaultScope,
            mConfig.publicKey
        )
    }

    val billingRepository: BillingRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BillingRepository(billingDataSource)
    }

    fun initBilling(config: BillingConfig) {
        mConfig = config
        DEBUG = config.isDebug
        // Failures are caught inside initBillingSdkClient, which returns false instead.
        billingRepository.initBillingSdkClient()
        if (DEBUG) Log.d(TAG, "initBillingConfig: mConfig : $mConfig")
    }

}
