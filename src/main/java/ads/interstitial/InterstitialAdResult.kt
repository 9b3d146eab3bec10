package ads.interstitial

import android.app.Activity
import ads.cache.ActivityAd
import ads.max.RewardedAdLogListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.kk.valtara.config.AdUnit
import zb.AdCallback

/**
 * A loaded MAX interstitial; show() replaces the loader's listener so this display's events reach
 * the caller's AdCallback.
 */
class InterstitialAdResult(
    private val interstitialAd: MaxInterstitialAd,
    oid: String,
    adUnit: AdUnit
) : ActivityAd(interstitialAd, oid, adUnit) {

    override fun show(activity: Activity, callback: AdCallback) {
        interstitialAd.setListener(object : RewardedAdLogListener(oid) {
            override fun onAdDisplayed(ad: MaxAd) {
                super.onAdDisplayed(ad)
                callback.onAdShowed()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                super.onAdDisplayFailed(ad, error)
                callback.onAdFailedToShow(error.message ?: "")
            }

            override fun onAdClicked(ad: MaxAd) {
                super.onAdClicked(ad)
                callback.onAdClicked()
            }

            override fun onAdHidden(ad: MaxAd) {
                super.onAdHidden(ad)
                callback.onAdClosed()
            }
        })
        interstitialAd.showAd()
    }
}
