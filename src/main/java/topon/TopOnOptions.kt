/*
 * Holds native binder providers by string key and a revenue listener.
 */
package topon

import ad.event.AdEventListener
import nativeads.topon.NativeAdBinderProvider

data class TopOnOptions(
    val options: Map<String, NativeAdBinderProvider>,
    val onRevenueListener: AdEventListener
)
