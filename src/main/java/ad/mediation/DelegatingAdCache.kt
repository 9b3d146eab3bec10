/*
 * Exposes another slot's ads under this slot's oid. Loading and cache queries go to the delegate,
 * while display uses a shower built for this oid with this object as the AdUnitListener. Through
 * that listener, display events return here and are re-sent to this slot's own listeners. Load
 * success and reward completion also trigger refill, which reloads the delegate when an Activity
 * is known.
 */
package ad.mediation

import android.app.Activity
import android.view.ViewGroup
import ads.cache.CachedAd
import ads.cache.ViewAd
import adlistener.AdListener
import ads.listener.AdUnitListener
import valtara.util.AdLogger
import com.kk.valtara.config.AdUnit

/**
 * 将功能委托给另一个广告槽。
 */
class DelegatingAdCache(
    oid: String,
    private val delegate: AdCache,
    private val isFullscreen: Boolean,
) : AdCacheBase(oid), AdListener, AdUnitListener {

    init {
        // This subscribes for the object's whole lifetime, because nothing here removes it from
        // the delegate.
        delegate.addListener(this)
    }

    override fun isFullscreen(): Boolean = isFullscreen

    override fun show(viewGroup: ViewGroup): ViewAd? {
        val viewAd = getViewAd() ?: return null
        // The delegate's cached ad is rendered by a shower for this oid, so its display events
        // reach the overrides below.
        val adShower = createAdShower(oid, viewAd.adUnit, this) ?: return null
        AdLogger.debug { "$oid show ad from ${delegate.oid}" }
        return adShower.renderAd(viewGroup, viewAd)
    }

    override fun isLoading(source: String?): Boolean = delegate.isLoading(source)

    override fun load(activity: Activity): Boolean {
        AdLogger.debug { "$oid load delegating to ${delegate.oid}" }
        return delegate.load(activity)
    }

    override fun hasCache(source: String?): Boolean = delegate.hasCache(source)

    override fun getCachedAds(): List<CachedAd> = delegate.getCachedAds()

    override fun getCachedAd(): CachedAd? {
        val cached = delegate.getCachedAd() ?: return null
        // Each ad handed out is tagged with this slot's oid.
        cached.onDelegate(oid)
        return cached
    }

    override fun getAdUnit(activity: Activity): AdUnit? {
        val ad = getFullscreenAd() ?: return null
        val adShower = createAdShower(oid, ad.adUnit, this) ?: return null
        // The Activity is recorded only after both the ad and the shower exist, and refill later
        // relies on it.
        setActivity(activity)
        AdLogger.debug { "$oid show ad from ${delegate.oid}" }
        adShower.canShowAd(activity, ad)
        return ad.adUnit
    }

    /** 存在宿主 Activity 时重新加载委托槽。 */
    private fun refill() {
        // Without an Activity, recorded by getAdUnit and cleared by clear, nothing is reloaded.
        val activity = getActivity() ?: return
        AdLogger.debug { "$oid --- refill scene ---" }
        load(activity)
    }

    // === AdListener => 转发到本地监听器 ===
    override fun onAdLoadError(oid: String, errorMsg: String) { notifyLoadError(errorMsg) }

    override fun onAdLoaded(oid: String) {
        super<AdListener>.onAdLoaded(oid)
        notifyAdLoaded()
        refill()
    }

    // === AdUnitListener => 增强委托监听器 ===
    // The delegate's ads are shown through this slot's own shower, so their show events come here.
    override fun onAdShown(oid: String, adUnit: AdUnit) { notifyAdShown() }
    override fun onAdClosed(oid: String, adUnit: AdUnit) { notifyAdClosed() }

    override fun onAdCompleted(oid: String, adUnit: AdUnit) {
        super.onAdCompleted(oid, adUnit)
        notifyAdCompleted()
        // Refill runs after the reward event, so the delegate starts reloading while listeners
        // handle the reward.
        refill()
    }
    override fun onAdClicked(oid: String, adUnit: AdUnit) {
        super<AdUnitListener>.onAdClicked(oid, adUnit)
        notifyAdClicked()
    }
    override fun onAdShowFailed(oid: String, adUnit: AdUnit, errorMsg: String) {
        super.onAdShowFailed(oid, adUnit, errorMsg)
        notifyError(errorMsg)
    }
}
