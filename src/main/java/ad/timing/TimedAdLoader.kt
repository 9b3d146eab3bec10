/*
 * Decorates an AdLoader so that each loadAd call is timed with SystemClock.uptimeMillis and the
 * duration is logged, while the name and unit are passed straight through.
 */
package ad.timing

import adloader.AdLoader
import valtara.util.AdLogger
import android.app.Activity
import android.os.SystemClock
import com.kk.valtara.config.AdUnit

class TimedAdLoader(private val adLoader: AdLoader) : AdLoader {
    /**
     * These are read once at construction, so later changes in the wrapped loader's name or unit
     * are not seen.
     */
    private val loaderName = adLoader.getLoaderName()
    private val adUnit = adLoader.getAdUnit()

    override fun loadAd(activity: Activity) {
        val elapsedRealtime = SystemClock.uptimeMillis()
        adLoader.loadAd(activity)
        AdLogger.info { "${getLoaderName()} ${getAdUnit()} load elapsed: ${SystemClock.uptimeMillis() - elapsedRealtime}" }
    }

    override fun getLoaderName(): String {
        return loaderName
    }

    override fun getAdUnit(): AdUnit {
        return adUnit
    }
}
