/*
 * Loads one AdMob interstitial for the unit: load passes the unit's value as the ad unit id with a
 * default request, and the SDK callback ends the load through the base loader, either with onError
 * and the error's code, message and response info, or with onLoaded and the ad wrapped as
 * TopOnInterstitial with its oid and unit.
 */
package admobloader

import android.app.Activity
import admob.TopOnInterstitial
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener
import loader.BaseAdLoader

/**
 * Loads an AdMob interstitial of the unit and hands it on wrapped for showing.
 */
class AdmobInterstitialLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : BaseAdLoader(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)
        // The SDK is given the application context, not the activity.
        InterstitialAd.load(activity.applicationContext, adUnit.value, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                onError("code: ${adError.code} message: ${adError.message} response : ${adError.responseInfo}")
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                onLoaded(TopOnInterstitial(interstitialAd, oid, adUnit))
            }
        })
    }
}
