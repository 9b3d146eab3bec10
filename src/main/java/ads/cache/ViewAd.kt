/*
 * Cached ad displayed inside a given ViewGroup; destroy is final, so every release is followed by
 * a verbose log line.
 */
package ads.cache

import valtara.util.AdLogger
import android.view.ViewGroup
import com.kk.valtara.config.AdUnit

abstract class ViewAd(oid: String, adUnit: AdUnit) : CachedAd(oid, adUnit), Destroyable {
    final override fun destroy() {
        release()
        AdLogger.verbose { "$oid $adUnit destroyed" }
    }

    protected abstract fun release()

    abstract fun showIn(parent: ViewGroup)
}
