/*
 * Wraps an AppLovin MaxAdView as a ViewAd. showIn clears the target container, sizes the view at
 * 300x250 dp when the unit's format is 7 and at full width by 50 dp otherwise, then shows it and
 * starts auto refresh. Revenue callbacks are reported under the oid passed to onDelegate, or under
 * the ad's own oid if none was set.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import ads.cache.ViewAd
import ads.revenue.AdRevenueReporter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.kk.valtara.config.AdUnit

class MaxBannerAd(private val adView: MaxAdView, oid: String, adUnit: AdUnit) : ViewAd(oid, adUnit) {

    private var delegateOid: String? = null

    override fun release() {
        adView.destroy()
    }

    override fun showIn(parent: ViewGroup) {
        parent.removeAllViews()
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.setRevenueListener { maxAd -> this.onRevenuePaid(this, maxAd) }
        parent.visibility = View.VISIBLE

        val isMredLayout: Boolean = adUnit.format == 7
        val width = if (isMredLayout) {
            AppLovinSdkUtils.dpToPx(parent.context, 300)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        val height = if (isMredLayout) {
            AppLovinSdkUtils.dpToPx(parent.context, 250)
        } else {
            AppLovinSdkUtils.dpToPx(parent.context, 50)
        }
        adView.layoutParams = ViewGroup.LayoutParams(width, height)
        parent.addView(adView)
        adView.visibility = View.VISIBLE
        adView.startAutoRefresh()
    }

    override fun onDelegate(delegateOid: String) {
        this.delegateOid = delegateOid
    }

    private fun onRevenuePaid(banner: MaxBannerAd, maxAd: MaxAd) {
        val oid = banner.delegateOid ?: banner.oid
        AdRevenueReporter.reportRevenue(oid, maxAd)
    }
}
