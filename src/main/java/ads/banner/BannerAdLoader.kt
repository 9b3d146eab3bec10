/*
 * Loads a full-width banner through ATBannerView and hands the loaded view to the TopOnLoader base
 * wrapped as a BannerAdView. load() runs the base load first, builds a new view sized from the
 * screen width, and attaches a listener that delegates to bannerListener except for
 * onBannerLoaded, which wraps the exact view created by that load. bannerListener sends failures
 * to onError and forwards show and auto-refresh impression info to AdEventDispatcher under the
 * oid, while clicks, closes and refresh failures are only logged.
 */
package ads.banner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.kk.valtara.config.AdUnit
import ad.event.AdEventDispatcher
import valtara.util.AdLogger
import topon.TopOnLoader
import ads.listener.AdUnitListener

/**
 * TopOn  Banner 广告加载的封装类
 */
class BannerAdLoader(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener) : TopOnLoader(oid, adUnit, adUnitListener) {

    companion object

    /**
     * Holds only the view from the most recent load call, because each load overwrites it.
     */
    private var bannerView: ATBannerView? = null

    /**
     * Each load creates a fresh ATBannerView and replaces any earlier one; the ready callback
     * wraps the view that loaded.
     */
    override fun load(activity: Activity) {
        super.load(activity)
        bannerView = ATBannerView(activity)
        bannerView?.let {
            it.setPlacementId(placementId)
            it.setScenario(scenarioId)
            it.visibility = View.VISIBLE
            val width = activity.resources.displayMetrics.widthPixels
            // The height keeps a 6.4:1 width-to-height ratio and is truncated, so a 1080 px wide
            // screen gives 1080 / 6.4 = 168.75, stored as 168 px.
            val height = (width / 6.4f).toInt()
            it.layoutParams = FrameLayout.LayoutParams(width, height)
            val extraMap = HashMap<String, Any>()
            extraMap["key_width"] = width
            extraMap["key_height"] = height
            // The SDK receives the same pixel width and height that the layout params use, under
            // the keys key_width and key_height.
            it.setLocalExtra(extraMap)
            // This captures the view so that the loaded callback wraps the view from this load,
            // even if a later load has already replaced bannerView.
            val loadingView = it
            it.setBannerAdListener(object : ATBannerListener by bannerListener {
                override fun onBannerLoaded() {
                    AdLogger.info { "TopOnBannerLoader: onBannerLoaded() " }
                    onLoaded(BannerAdView(loadingView, oid, adUnit))
                }
            })
            it.loadAd()
        }
    }

    private val bannerListener: ATBannerListener = object : ATBannerListener {
        override fun onBannerLoaded() {
            AdLogger.info { "TopOnBannerLoader: onBannerLoaded() " }
            bannerView?.let {
                onLoaded(BannerAdView(it, oid, adUnit))
            }
        }

        override fun onBannerFailed(error: AdError?) {
            AdLogger.info { "TopOnBannerLoader: onBannerFailed() error = ${error?.printStackTrace()}" }
            onError(error?.platformMSG ?: "")
        }

        override fun onBannerClicked(info: ATAdInfo?) {
            AdLogger.info { "TopOnBannerLoader: onBannerClicked() " }
        }

        // Both the first show and every auto-refresh report their ATAdInfo, so each refreshed
        // banner is reported again under the same oid.
        override fun onBannerShow(info: ATAdInfo?) {
            AdLogger.info { "TopOnBannerLoader: onBannerShow() " }
            reportAdInfo(oid, info)
        }

        override fun onBannerClose(info: ATAdInfo?) {
            AdLogger.info { "TopOnBannerLoader: onBannerClose() info = $info" }
        }

        override fun onBannerAutoRefreshed(info: ATAdInfo?) {
            AdLogger.info { "TopOnBannerLoader: onBannerAutoRefreshed() info = $info" }
            reportAdInfo(oid, info)
        }

        override fun onBannerAutoRefreshFail(error: AdError?) {
            AdLogger.info { "TopOnBannerLoader: onBannerAutoRefreshFail() error = ${error?.printStackTrace()}" }
        }


    }

    private fun reportAdInfo(oid: String, atAdInfo: ATAdInfo?) {
        AdEventDispatcher.dispatchAdEvent(oid, atAdInfo)
    }

}
