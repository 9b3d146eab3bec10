package ads.interstitial

import android.app.Activity
import ads.cache.ActivityAd
import ads.result.CallbackAdListener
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
        interstitialAd.setListener(CallbackAdListener(oid, callback))
        interstitialAd.showAd()
    }
}
