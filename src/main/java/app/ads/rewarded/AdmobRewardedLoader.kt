/*
 * Requests an AdMob rewarded ad for one ad unit through the base loader's flow. load() sends a
 * default AdRequest through the application context, then forwards either a RewardedAdWrapper to
 * onLoaded or a formatted error string to onError.
 */
package app.ads.rewarded

import android.app.Activity
import loader.BaseAdLoader
import valtara.util.AdLogger
import ads.reward.RewardedAdWrapper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener

class AdmobRewardedLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : BaseAdLoader(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)

        AdLogger.debug { "Admob rewardVideo load oid : $oid , adUnit = $adUnit" }

        // Create a new ad request.
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(activity.applicationContext, adUnit.value, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Combines code, message and response info into one string. For example, code 3
                // with message "No fill." gives "code: 3 message: No fill. response : " followed
                // by the response info's string form.
                val message = "code: ${adError.code} message: ${adError.message} response : ${adError.responseInfo}"

                onError(message)
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                onLoaded(RewardedAdWrapper(rewardedAd, oid, adUnit))
            }
        })
    }
}
