/*
 * Loads one AdMob app-open ad for the unit: load passes the unit's value as the ad unit id with a
 * default request, and the SDK callback ends the load through the base loader, either with onError
 * on failure or with onLoaded and the ad wrapped with its oid and unit.
 */
package admobloader

import android.app.Activity
import appopen.AppOpenAdWrapper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener
import loader.BaseAdLoader

/**
 * Loads an AdMob app-open ad of the unit and hands it on wrapped for showing.
 */
class AdmobAppOpenLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : BaseAdLoader(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)
        AppOpenAd.load(activity.applicationContext, adUnit.value, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Unlike the banner and native loaders, the message also carries the error's
                // response info.
                onError("code: ${adError.code} message: ${adError.message} response : ${adError.responseInfo}")
            }

            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                onLoaded(AppOpenAdWrapper(appOpenAd, oid, adUnit))
            }
        })
    }
}
