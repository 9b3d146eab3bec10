/*
 * Settings handed to Billing.initBilling; only isDebug takes part in equals and hashCode, since
 * the other three are body properties.
 */
package com.bralerix.billing

import android.app.Application
import kotlinx.coroutines.CoroutineScope

data class BillingConfig(val isDebug: Boolean = false) {

    lateinit var application: Application
    lateinit var publicKey: String
    lateinit var defaultScope: CoroutineScope

    override fun toString(): String {
        // Reading any unset lateinit property here throws UninitializedPropertyAccessException.
        return "BillingConfig(isDebug=$isDebug, publicKey='$publicKey', application=$application, defaultScope=$defaultScope)"
    }
}
