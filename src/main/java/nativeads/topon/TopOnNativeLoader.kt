/*
 * Loads one TopOn native ad for the unit's placement and reports the result to the TopOnLoader
 * base through onLoaded or onError. load creates an ATNative with networkListener and keeps it in
 * atNative. The load callback reads atNative to check readiness and to fetch the ad for the
 * scenario.
 */
package nativeads.topon

import android.app.Activity
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.kk.valtara.config.AdUnit
import valtara.util.AdLogger
import topon.TopOnLoader
import ads.listener.AdUnitListener

class TopOnNativeLoader(
    oid: String,
    adUnit: AdUnit,
    adUnitListener: AdUnitListener
) : TopOnLoader(oid, adUnit, adUnitListener) {

    private var atNative: ATNative? = null

    private val networkListener = object : ATNativeNetworkListener {
        override fun onNativeAdLoaded() {
            AdLogger.info { "TopOnNativeAdLoader: onNativeAdLoaded() " }
            // The scenario is entered before the status check, and an ad that has loaded but is
            // not ready is reported as an error.
            atNative?.let { atNative ->
                ATNative.entryAdScenario(placementId, scenarioId)
                val status = atNative.checkAdStatus()
                if (status.isReady) {
                    onLoaded(
                        TopOnNativeAd(
                            nativeAd = atNative.getNativeAd(scenarioId),
                            oid = oid,
                            adUnit = adUnit
                        )
                    )
                } else {
                    onError("ad not ready")
                }
            }
        }

        override fun onNativeAdLoadFail(error: AdError?) {
            AdLogger.info { "TopOnNativeAdLoader: onNativeAdLoadFail() ${error?.getFullErrorInfo()}" }
            // A null error is reported with an empty message.
            onError(error?.getPlatformMSG() ?: "")
        }
    }

    override fun load(activity: Activity) {
        super.load(activity)
        val t = ATNative(activity, placementId, networkListener)
        atNative = t

        t.makeAdRequest()
    }

}
