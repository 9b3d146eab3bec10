package admobloader

import android.app.Activity
import admobads.AdMobNativeAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener
import loader.BaseAdLoader

/**
 * Loads an AdMob native ad of the unit; it is drawn with the views of its oid and style when shown.
 */
class AdmobNativeAdLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : BaseAdLoader(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)
        AdLoader.Builder(activity, adUnit.value)
            .forNativeAd { nativeAd -> onLoaded(AdMobNativeAd(nativeAd, oid, adUnit)) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    onError("code: ${error.code} message: ${error.message}")
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
