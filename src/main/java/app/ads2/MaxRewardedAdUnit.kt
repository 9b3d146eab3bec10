/*
 * Loads an AppLovin MAX rewarded ad for an ad unit. realLoad gets the SDK's rewarded ad for the
 * unit id and sets a listener, then starts the load. The listener turns a load failure into
 * onError and a success into onLoaded, passing a RewardedAdResult.
 */
package app.ads2

import android.app.Activity
import valtara.util.AdLogger
import ads.listener.AdUnitListener
import ads.max.RewardedAdLogListener
import ads.result.RewardedAdResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.kk.valtara.config.AdUnit

class MaxRewardedAdUnit(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : AdLoader(oid, adUnit, adUnitListener) {
    override fun realLoad(activity: Activity) {
        AdLogger.info { "Max RewardVideo load oid: $oid , adUnit: $adUnit"}
        // MaxRewardedAd.getInstance returns one instance per ad unit id, so the listener set next
        // replaces any earlier one on it.
        val rewardedAd = MaxRewardedAd.getInstance(adUnit.value, activity)
        rewardedAd.setListener(object : RewardedAdLogListener(oid) {

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onAdLoadFailed(adUnitId, error)
                val errorMsg = error.message ?: ""
                onError(errorMsg)
            }

            override fun onAdLoaded(ad: MaxAd) {
                super.onAdLoaded(ad)
                // The result wraps the same SDK instance that was loaded, so showing it uses the
                // loaded ad.
                val item = RewardedAdResult(rewardedAd, placementId, adUnit)
                onLoaded(item)
            }

        })
        rewardedAd.loadAd()
    }
}
