package adlistener

import ad.mediation.AdCache
import ads.cache.ViewAd

/**
 * A caller's listener given with one load or show of a placement. It hears the placement's events
 * until the call has its outcome (an ad loaded, the shown ad closed, or a failure to load or show),
 * then leaves the placement; listeners that hear every call are added with addListener. It stands
 * for the caller's listener: removing that listener removes it, and the same listener given twice
 * is held once.
 */
class AdListenerRegistry private constructor(
    private val scene: AdCache,
    private val listener: AdListener
) : AdListener {

    companion object {
        fun register(scene: AdCache, listener: AdListener) {
            scene.addListener(AdListenerRegistry(scene, listener))
        }
    }

    private fun leave() = scene.removeListener(this)

    override fun onAdLoaded(oid: String) {
        leave()
        listener.onAdLoaded(oid)
    }

    override fun onAdLoadError(oid: String, errorMsg: String) {
        leave()
        listener.onAdLoadError(oid, errorMsg)
    }

    override fun onAdError(oid: String, errorMsg: String) {
        leave()
        listener.onAdError(oid, errorMsg)
    }

    override fun onAdShown(oid: String) = listener.onAdShown(oid)

    override fun onAdShown(ad: ViewAd?) = listener.onAdShown(ad)

    override fun onAdClicked(oid: String) = listener.onAdClicked(oid)

    override fun onAdClosed(oid: String) {
        leave()
        listener.onAdClosed(oid)
    }

    override fun onRewardEarned(oid: String) = listener.onRewardEarned(oid)

    override fun equals(other: Any?): Boolean =
        other === this || other === listener || (other is AdListenerRegistry && other.listener == listener)

    override fun hashCode(): Int = listener.hashCode()
}
