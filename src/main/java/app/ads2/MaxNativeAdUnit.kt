/*
 * Loads one AppLovin MAX native ad for an ad unit. realLoad looks up the layout set for this oid
 * and style, turns its view ids into a view binder and template view, and starts a
 * MaxNativeAdLoader with a NativeLoadListener attached. The listener reports the single outcome
 * back to the unit through onError or onLoaded, wrapping a success in a NativeAdItem2. A missing
 * layout ends the load before any SDK object is created.
 */
package app.ads2

import android.app.Activity
import valtara.util.AdLogger
import ads.revenue.AdRevenueReporter
import ads.listener.AdUnitListener
import ads.nativead.NativeAdItem2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.kk.valtara.config.AdUnit

class MaxNativeAdUnit(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : AdLoader(oid, adUnit, adUnitListener) {

    override fun realLoad(activity: Activity) {
        val adStyle = adUnit.style
        val nativeLayouts = AdRevenueReporter.layoutFor(oid, adStyle)
        AdLogger.info { "MAXNativeLoader oid = $oid , adStyle: $adStyle"}
        // With no layout for this oid and style, nothing is requested from the SDK and the failure
        // goes to onError through reportConfigError.
        if (nativeLayouts == null) {
            reportConfigError()
            return
        }

        val usedNativeLayouts = nativeLayouts.getIds()

        val nativeAdViewBinder = MaxNativeAdViewBinder.Builder(usedNativeLayouts.layoutId)
            .setTitleTextViewId(usedNativeLayouts.titleId)
            .setBodyTextViewId(usedNativeLayouts.bodyId)
            .setIconImageViewId(usedNativeLayouts.iconId)
            .setMediaContentViewGroupId(usedNativeLayouts.mediaContentId)
            .setCallToActionButtonId(usedNativeLayouts.callToActionId)
            .setAdvertiserTextViewId(usedNativeLayouts.advertiserId)
            .setOptionsContentViewGroupId(usedNativeLayouts.optionsViewId)
            .build()

        // The template view and the loader are both built on the application context; the activity
        // itself is not passed to the SDK here.
        val maxNativeAdView = MaxNativeAdView(nativeAdViewBinder, activity.applicationContext)
        val nativeAdLoader = MaxNativeAdLoader(adUnit.value, activity.applicationContext)
        // The listener keeps the loader so it can detach itself from it once a result arrives.
        val nativeLoadListener = NativeLoadListener(nativeAdLoader, this)
        nativeAdLoader.setNativeAdListener(nativeLoadListener)
        nativeAdLoader.loadAd(maxNativeAdView)
    }


    private fun reportConfigError() {
        val errorMsg = "Max: $oid, options must be configured"
        onError(errorMsg)
    }

    companion object {
        internal class NativeLoadListener(
            private val nativeAdLoader: MaxNativeAdLoader,
            private val unit: MaxNativeAdUnit
        ) : MaxNativeAdListener() {
            /**
             * Clicks and expiry are only logged and never reach the unit's onError or onLoaded.
             */
            override fun onNativeAdClicked(maxAd: MaxAd) {
                super.onNativeAdClicked(maxAd)
                AdLogger.debug { "${unit.oid}, MAXNativeLoader, onNativeAdClicked() "}
            }

            override fun onNativeAdExpired(max: MaxAd) {
                super.onNativeAdExpired(max)
                AdLogger.debug { "${unit.oid}, MAXNativeLoader, onNativeAdExpired() "}
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // The listener is cleared on the first result, so later callbacks from this loader
                // no longer reach the unit.
                nativeAdLoader.setNativeAdListener(null)
                // A null SDK message is passed on as an empty string.
                val errorMsg = error.message ?: ""
                unit.onError(errorMsg)
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                nativeAdLoader.setNativeAdListener(null)

                // A load reported as successful without a view still counts as an error for the
                // unit.
                if (nativeAdView == null) {
                    unit.onError("nativeAdView returned from AppLovin is null!")
                } else {
                    // The item carries the loader together with the view, ad, oid and ad unit, so
                    // whoever holds it has all of them.
                    val nativeAdItem =
                        NativeAdItem2(nativeAdView, nativeAdLoader, ad, unit.oid, unit.adUnit)
                    unit.onLoaded(nativeAdItem)
                }
            }
        }
    }

}
