/*
 * Wraps an ordered chain of child slot oids behind one slot, with all work routed through
 * AdManager. load, show and getAdUnit try the children in order and stop at the first one that
 * succeeds. A single chainListener, subscribed to every child on first use, forwards child events
 * as this slot's own. When a child fails to load, it starts the next child, and only the last
 * child's failure is reported.
 */
package ad.mediation

import android.app.Activity
import android.view.ViewGroup
import ads.cache.CachedAd
import ads.cache.ViewAd
import adlistener.AdListener
import valtara.manager.AdManager
import com.kk.valtara.config.AdUnit

/**
 * 链式广告单元包装器。封装了一个多广告单位的委托链，
 * 每个广告单位链根据特定条件加载广告。
 * 如果链中的某个广告单位未能加载广告，它会委托给下一个广告单位，直到到达链的末尾。
 */
class ChainedAdCache(
    oid: String,
    private val oidChain: List<String>,
    private val isFullscreen: Boolean,
) : AdCacheBase(oid) {

    /**
     * Subscription happens lazily, in show, load and getAdUnit, and never more than once.
     */
    private var subscribed = false
    // 链中每个子单位只订阅一次，单例即可
    private val chainListener = object : AdListener {

        override fun onAdLoaded(oid: String) { notifyAdLoaded() }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            val activity = getActivity()
            // For a chain [a, b, c], a failure on b shows c, and a failure on c is reported. An
            // oid not in the chain gives -1, which restarts at a.
            val idx = oidChain.indexOf(oid)
            // The Activity is only set after a successful load, so without one the error is
            // reported at once.
            if (activity != null && idx < oidChain.size - 1)
                AdManager.show(activity, oidChain[idx + 1])
            else notifyLoadError(errorMsg)
        }

        override fun onAdShown(oid: String) { notifyAdShown() }
        override fun onAdClosed(oid: String) { notifyAdClosed() }
        override fun onAdClicked(oid: String) { notifyAdClicked() }
        override fun onRewardEarned(oid: String) { notifyAdCompleted() }
        override fun onAdError(oid: String, errorMsg: String) { notifyError(errorMsg) }
    }

    private fun subscribe() {
        if (subscribed) return
        subscribed = true
        oidChain.forEach { AdManager.addListener(it, chainListener) }
    }

    override fun isFullscreen(): Boolean = isFullscreen

    override fun show(viewGroup: ViewGroup): ViewAd? {
        subscribe()
        for (childOid in oidChain) {
            val viewAd = AdManager.showBanner(viewGroup, childOid)
            if (viewAd != null) return viewAd
        }
        return null
    }

    override fun isLoading(source: String?): Boolean =
        if (!hasCache()) oidChain.any { AdManager.isLoading(it, source) }
        else oidChain.all { AdManager.isLoading(it, source) }

    override fun getCachedAds(): List<CachedAd> {
        val list = mutableListOf<CachedAd>()
        for (childOid in oidChain) {
            // Ads are collected in chain order.
            AdSceneManager.getAds(childOid).takeIf { it.isNotEmpty() }?.let { list.addAll(it) }
        }
        return list
    }

    override fun load(activity: Activity): Boolean {
        subscribe()
        var result = false
        for (childOid in oidChain) {
            if (AdManager.show(activity, childOid)) {
                result = true
                break
            }
        }
        // The Activity is stored only when some child accepted the load.
        if (result) setActivity(activity)
        return result
    }

    override fun getAdUnit(activity: Activity): AdUnit? {
        subscribe()
        for (childOid in oidChain) {
            val adUnit = AdManager.createAdUnit(activity, childOid)
            if (adUnit != null) return adUnit
        }
        return null
    }

    override fun hasCache(source: String?): Boolean =
        oidChain.any { AdManager.isReady(it, source) }

    override fun getCachedAd(): CachedAd? {
        for (childOid in oidChain) {
            val ad = AdSceneManager.getAd(childOid)
            if (ad != null) return ad
        }
        return null
    }

}
