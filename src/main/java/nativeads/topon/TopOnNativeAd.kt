/*
 * Wraps a loaded TopOn native ad as a ViewAd that can be shown inside a container. showIn looks up
 * a binding provider by oid, preferring the delegate oid set through onDelegate. It builds the
 * binding inside the parent and passes it to NativeAdShower. The SDK's events go to
 * NativeEventListener, and release destroys the SDK ad.
 */
package nativeads.topon

import ads.cache.ViewAd
import valtara.util.AdLogger
import ad.event.AdEventDispatcher
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.NativeAd
import com.kk.valtara.config.AdUnit

class TopOnNativeAd(
    private val nativeAd: NativeAd?,
    oid: String,
    adUnit: AdUnit
) : ViewAd(oid, adUnit) {

    private val eventListener = NativeEventListener(oid)

    private var delegateOid: String? = null

    override fun onDelegate(delegateOid: String) {
        super.onDelegate(delegateOid)
        this.delegateOid = delegateOid
    }

    override fun showIn(parent: ViewGroup) {
        val oid = delegateOid ?: oid
        // With no provider registered for the oid, nothing is shown and no error is reported.
        val adapter = NativeAdBinderProvider.REGISTRY.findAdapter(oid)

        if (adapter == null) {
            return
        }

        nativeAd?.setNativeEventListener(eventListener)

        val placementId = adUnit.value
        val scenarioId = adUnit.scenarioId
        AdLogger.info { "TopOnNativeAd: show() placementId: $placementId , scenarioId: $scenarioId" }

        val nativeAdBinding: NativeAdBinding = adapter.createBinding(parent)
        NativeAdShower.showNativeAd(nativeAd, parent, nativeAdBinding)

    }

    override fun release() {
        nativeAd?.destory()
    }

    /**
     * Only impressions are forwarded, through AdEventDispatcher, using the oid given at
     * construction rather than the delegate oid. Clicks and video events are only logged.
     */
    class NativeEventListener(private val oid:String): ATNativeEventListener {
        override fun onAdImpressed(adView: ATNativeAdView?, info: ATAdInfo?) {
            AdLogger.info { "TopOnNativeAd: onAdImpressed() info = $info" }
            AdEventDispatcher.dispatchAdEvent(oid, info)
        }

        override fun onAdClicked(adView: ATNativeAdView?, info: ATAdInfo?) {
            AdLogger.info { "TopOnNativeAd: onAdClicked() info = $info" }
        }

        override fun onAdVideoEnd(adView: ATNativeAdView?) {
            AdLogger.info { "TopOnNativeAd: onAdVideoEnd()" }
        }

        override fun onAdVideoProgress(adView: ATNativeAdView?, status: Int) {
            AdLogger.info { "TopOnNativeAd: onAdVideoProgress() status = $status" }
        }

        override fun onAdVideoStart(adView: ATNativeAdView?) {
            AdLogger.info { "TopOnNativeAd: onAdVideoStart() " }
        }
    }
}
