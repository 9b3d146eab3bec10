package ads.revenue

import ads.nativead.AdLayoutProvider
import com.applovin.mediation.MaxAd
import max.MaxAdOptions

/**
 * What the MAX ads share: the native layouts the MAX source was given and its listener for paid
 * impressions. The source sets the options when it is made.
 */
object AdRevenueReporter {
    private var options: MaxAdOptions? = null

    fun setOptions(options: MaxAdOptions) {
        this.options = options
    }

    /**
     * The layout registered for this oid wins; otherwise the one of the unit's style, else null.
     */
    fun layoutFor(oid: String, style: Int): AdLayoutProvider? {
        val options = options ?: return null
        return options.layoutRegistry.get(oid) ?: options.styleProviders[style.toString()]
    }

    fun reportRevenue(oid: String, ad: MaxAd) {
        options?.revenueListener?.invoke(oid, ad)
    }
}
