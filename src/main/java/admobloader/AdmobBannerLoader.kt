package admobloader

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.admob.AdMobManager
import ads.cache.ViewAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.kk.valtara.config.AdUnit
import ads.listener.AdUnitListener
import loader.BaseAdLoader

/**
 * Loads an AdMob adaptive banner of the unit, as wide as the screen, and hands it on to be put in a
 * container.
 */
class AdmobBannerLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : BaseAdLoader(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)
        val adView = AdView(activity)
        adView.adUnitId = adUnit.value
        adView.adSize = AdMobManager.getAdaptiveBannerSize(activity)
        adView.setOnPaidEventListener { adValue ->
            AdMobManager.notifyRevenue(oid, adValue, adView, adUnit.value, adView.responseInfo.mediationAdapterClassName)
        }
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                onLoaded(AdmobBannerAd(adView, oid, adUnit))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                adView.destroy()
                onError("code: ${error.code} message: ${error.message}")
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }
}

/**
 * A loaded AdMob banner: shown, it becomes the only child of the container.
 */
class AdmobBannerAd(private val adView: AdView, oid: String, adUnit: AdUnit) : ViewAd(oid, adUnit) {

    override fun showIn(parent: ViewGroup) {
        (adView.parent as? ViewGroup)?.removeView(adView)
        parent.removeAllViews()
        parent.addView(adView)
        parent.visibility = View.VISIBLE
    }

    override fun release() {
        adView.destroy()
    }
}
