package max

import ads.nativead.AdLayoutProvider
import ads.nativead.AdLayoutRegistry
import com.applovin.mediation.MaxAd

/**
 * What the MAX source is given at start-up: the native layouts by style ("1" to "9", "101" to
 * "104"), the per-oid layout overrides, and the listener for paid impressions (oid, ad).
 */
class MaxAdOptions(
    val styleProviders: Map<String, AdLayoutProvider>,
    val layoutRegistry: AdLayoutRegistry,
    val revenueListener: (String, MaxAd?) -> Unit
)
