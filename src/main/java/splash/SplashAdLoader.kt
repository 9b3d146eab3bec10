package splash

import android.app.Activity
import android.view.ViewGroup
import ad.event.AdEventDispatcher
import ads.cache.ActivityAd
import ads.listener.AdUnitListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdListener
import com.kk.valtara.config.AdUnit
import topon.TopOnLoader
import valtara.util.AdLogger
import zb.AdCallback

/**
 * Loads a TopOn splash ad of the unit. Its events go to the loader until the ad is shown, then to
 * the caller's callback.
 */
class SplashAdLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) :
    TopOnLoader(oid, adUnit, adUnitListener) {

    override fun load(activity: Activity) {
        super.load(activity)
        val ad = TopOnSplashAd(oid, adUnit)
        ad.load(activity, this)
    }
}

/**
 * A loaded TopOn splash ad, shown over the activity's content.
 */
class TopOnSplashAd(oid: String, adUnit: AdUnit) : ActivityAd(adUnit.value, oid, adUnit), ATSplashAdListener {
    private var loader: SplashAdLoader? = null
    private var callback: AdCallback? = null
    private var splashAd: ATSplashAd? = null

    fun load(activity: Activity, loader: SplashAdLoader) {
        this.loader = loader
        splashAd = ATSplashAd(activity, adUnit.value, this).also { it.loadAd() }
    }

    override fun show(activity: Activity, callback: AdCallback) {
        val ad = splashAd
        if (ad == null || !ad.isAdReady) {
            callback.onAdFailedToShow("splash ad not ready")
            return
        }
        this.callback = callback
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        ad.show(activity, container, adUnit.scenarioId)
    }

    override fun onAdLoaded(isTimeout: Boolean) {
        AdLogger.debug { "TopOnSplashAd: onAdLoaded() isTimeout = $isTimeout" }
        loader?.onLoaded(this)
        loader = null
    }

    override fun onNoAdError(error: AdError?) {
        loader?.onError(error?.platformMSG ?: "")
        loader = null
    }

    override fun onAdShow(info: ATAdInfo?) {
        callback?.onAdShowed()
        AdEventDispatcher.dispatchAdEvent(oid, info)
    }

    override fun onAdClick(info: ATAdInfo?) {
        callback?.onAdClicked()
    }

    override fun onAdDismiss(info: ATAdInfo?) {
        callback?.onAdClosed()
    }
}
