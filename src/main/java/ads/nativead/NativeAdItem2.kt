/*
 * Wraps an already loaded AppLovin MAX native ad view as a ViewAd. showIn moves the view into a
 * container and hooks revenue reporting, and release destroys the ad through its loader.
 */
package ads.nativead

import android.view.View
import android.view.ViewGroup
import ads.cache.ViewAd
import ads.revenue.AdRevenueReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.kk.valtara.config.AdUnit

class NativeAdItem2(
    private val nativeAdView: MaxNativeAdView,
    private val nativeAdLoader: MaxNativeAdLoader,
    private val ad: MaxAd,
    oid: String,
    adUnit: AdUnit
) : ViewAd(oid,adUnit) {

    /**
     * Set by onDelegate. When present, revenue is reported under this oid instead of the item's
     * own.
     */
    private var delegateOid: String? = null

    override fun onDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    override fun showIn(parent: ViewGroup) {
        val s = this.delegateOid ?: oid

        parent.removeAllViews()

        (nativeAdView.parent as? ViewGroup)?.removeView(nativeAdView)
        // The oid is read once per showIn, so a later onDelegate only takes effect on the next
        // show.
        nativeAdLoader.setRevenueListener { ad -> this.reportRevenue(s, ad) }
        parent.addView(nativeAdView)

        nativeAdView.visibility = View.VISIBLE
        parent.visibility = View.VISIBLE
    }

    override fun release() {
        nativeAdLoader.destroy(ad)
    }

    private fun reportRevenue(oidShow: String, maxAd: MaxAd) {
        AdRevenueReporter.reportRevenue(oidShow, maxAd)
    }

}
