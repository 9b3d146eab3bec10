/*
 * Wraps one loaded ATBannerView as a ViewAd that can be placed into a container and later
 * destroyed. showIn empties the target parent and detaches the banner from any earlier parent. It
 * then attaches a logging ad-source status listener, adds the banner and makes both views visible.
 * release destroys the underlying banner view.
 */
package ads.banner

import android.view.View
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.kk.valtara.config.AdUnit
import ads.cache.ViewAd
import valtara.util.AdLogger

class BannerAdView(
    private val adView: ATBannerView, oid: String, adUnit: AdUnit
) : ViewAd(oid, adUnit) {

    companion object

    private val adSourceListener = AdSourceListener()

    override fun showIn(parent: ViewGroup) {
        // All earlier content of the container, including another banner, is removed first, so
        // this ad is its only child.
        parent.removeAllViews()
        // Android refuses to add a view that already has a parent, so the banner is detached from
        // its previous container before it moves.
        adView.parent?.let {
            (it as ViewGroup).removeView(adView)
        }
        adView.setAdSourceStatusListener(adSourceListener)
        parent.addView(adView)
        adView.visibility = View.VISIBLE
        parent.visibility = View.VISIBLE
    }

    override fun release() {
        adView.destroy()
    }
    /**
     * This listener only logs each bidding and loading step of the ad sources and changes no
     * state.
     */
    class AdSourceListener : ATAdSourceStatusListener {
        override fun onAdSourceBiddingAttempt(info: ATAdInfo?) {
            AdLogger.info { "TopOnBannerAdView: onAdSourceBiddingAttempt() " }
        }

        override fun onAdSourceBiddingFilled(info: ATAdInfo?) {
            AdLogger.info { "TopOnBannerAdView: onAdSourceBiddingFilled() " }

        }

        override fun onAdSourceBiddingFail(info: ATAdInfo?, error: AdError?) {
            AdLogger.info { "TopOnBannerAdView: onAdSourceBiddingFail() " }
        }

        override fun onAdSourceAttempt(info: ATAdInfo?) {
            AdLogger.info { "TopOnBannerAdView: onAdSourceAttempt() " }
        }

        override fun onAdSourceLoadFilled(info: ATAdInfo?) {
            AdLogger.info { "TopOnBannerAdView: onAdSourceLoadFilled() " }
        }

        override fun onAdSourceLoadFail(info: ATAdInfo?, error: AdError?) {
            AdLogger.info { "TopOnBannerAdView: onAdSourceLoadFail() info = $info , error = ${error?.printStackTrace()}" }
        }


    }
}
