/*
 * Records the elapsed-realtime clock at construction and treats the ad as fresh for 50 minutes;
 * for example an ad made at 1,000,000 ms expires after 4,000,000 ms.
 */
package ads.cache

import android.os.SystemClock
import com.kk.valtara.config.AdUnit

open class CachedAd(
    val oid: String,
    val adUnit: AdUnit,
) {
    private val loadedAt = SystemClock.elapsedRealtime()
    fun isFresh() = SystemClock.elapsedRealtime() - loadedAt <= AD_EXPIRING_TIME
    override fun toString(): String {
        return "Ad(oid='$oid', adUnit=$adUnit)"
    }

    open fun onDelegate(delegateOid: String) {}

    private companion object {
        // 50 minutes
        const val AD_EXPIRING_TIME = 50 * 60 * 1000L
    }
}
