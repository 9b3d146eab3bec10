/*
 * Base for cached ads shown over a given Activity, reporting through a callback.
 */
package ads.cache

import android.app.Activity
import com.kk.valtara.config.AdUnit
import zb.AdCallback

abstract class ActivityAd(private val ad: Any, oid: String, adUnit: AdUnit) : CachedAd(oid, adUnit) {

    abstract fun show(activity: Activity, callback: AdCallback)
}
