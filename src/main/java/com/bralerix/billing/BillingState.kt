/*
 * Integer constants for the billing connection state: -1 disconnected, 0 initial, 1 ready; SOURCE
 * retention means the annotation is gone after compilation.
 */
package com.bralerix.billing

@Retention(AnnotationRetention.SOURCE)
annotation class BillingState {
    companion object {
        const val STATE_DISCONNECTED = -1
        const val STATE_INITIAL = 0
        const val STATE_READY = 1
    }
}
