/*
 * Requests an AdMob rewarded interstitial for one ad unit and reports the outcome through the base
 * loader's hooks. Each load() builds a default AdRequest and loads through the application context
 * with adUnit.value as the unit ID. On success it passes a RewardedInterstitialWrapper carrying
 * the ad, oid and adUnit to onLoaded.
 */
package app.ads.rewarded

import android.app.Activity
import loader.BaseAdLoader
import valtara.util.AdLogger
import ads.reward.RewardedInterstitialWrapper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener

class AdmobRewardedInterstitialLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : BaseAdLoader(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)

        AdLogger.debug { "Admob reward load oid : $oid , adUnit = $adUnit" }

        // Create a new ad request.
        val adRequest = AdRequest.Builder().build()

        RewardedInterstitialAd.load(activity.applicationContext, adUnit.value, adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Only the error text is forwarded; the code and response info are not
                    // included.
                    val message = adError.message

                    onError(message)
                }

                override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                    onLoaded(RewardedInterstitialWrapper(rewardedInterstitialAd, oid, adUnit))
                }
            })
    }
}
