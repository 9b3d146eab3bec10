/*
 * Decorates an AdDisplayCallback by timing renderAd and canShowAd around the delegate call and
 * logging the duration with the ad's string form; the results pass through unchanged.
 */
package ad.timing

import valtara.util.AdLogger
import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import ads.cache.ActivityAd
import ads.cache.ViewAd
import app.ads4.AdDisplayCallback

class TimedAdShower(private val adShower: AdDisplayCallback) : AdDisplayCallback {
    override fun renderAd(viewGroup: ViewGroup, ad: ViewAd): ViewAd? {
        val elapsedRealtime = SystemClock.uptimeMillis()
        val adView = adShower.renderAd(viewGroup, ad)
        // The time covers only the delegate call, and the log is written even when the delegate
        // returns null.
        AdLogger.info { "$ad show elapsed: ${SystemClock.uptimeMillis() - elapsedRealtime}" }
        return adView
    }

    override fun canShowAd(activity: Activity, ad: ActivityAd): Boolean {
        val elapsedRealtime = SystemClock.uptimeMillis()
        val result = adShower.canShowAd(activity, ad)
        AdLogger.info { "$ad show elapsed: ${SystemClock.uptimeMillis() - elapsedRealtime}" }
        return result
    }
}
