/*
 * Supplies the shared listener and Activity bookkeeping for AdCache slots. Listeners sit in two
 * lists, with AdListenerRegistry instances kept apart from the rest, and each notify method sends
 * one event to both lists, tagged with this slot's oid. Subclasses do the loading and caching and
 * then call the notify methods. getViewAd and getFullscreenAd report an empty cache or a wrong ad
 * type as an error event and return null instead of throwing.
 */
package ad.mediation

import android.app.Activity
import androidx.annotation.CallSuper
import ads.cache.ActivityAd
import ads.cache.CachedAd
import ads.cache.ViewAd
import adlistener.AdListener
import adlistener.AdListenerRegistry
import ads.listener.AdUnitListener
import ads.listener.NoOpAdListener
import valtara.source.AdSourceRegistry
import valtara.util.AdLogger
import app.ads4.AdDisplayCallback
import com.kk.valtara.config.AdUnit
import java.lang.ref.WeakReference

abstract class AdCacheBase(override val oid: String) : AdCache {

    private var activityRef: WeakReference<Activity>? = null
    private val listeners = mutableListOf<AdListener>()
    private val fullscreenListeners = mutableListOf<AdListener>()

    init {
        // Registered through the same duplicate check as any other listener, so a new slot's
        // regular list is not empty unless the listener lands in the registry list.
        addListener(NoOpAdListener)
    }

    /**
     * 获取缓存广告。
     * 如缓存为空，自动通知失败。
     */
    private fun requireCachedAd(): CachedAd? {
        val ad = getCachedAd()
        // Callers only test for null, because listeners already get the "no cache" error from
        // here.
        if (ad == null) notifyError("no cache")
        return ad
    }

    final override fun removeListener(listener: AdListener) {
        // A listener can sit in either list, so equal entries are removed from both.
        listeners.removeAll { it == listener }
        fullscreenListeners.removeAll { it == listener }
    }

    protected fun setActivity(activity: Activity) {
        // The reference is weak, so the slot does not keep the Activity alive, and getActivity may
        // later return null.
        activityRef = WeakReference(activity)
    }

    // === 统一通知接口 ===

    protected fun notifyAdLoaded() {
        getAllListeners().forEach { it.onAdLoaded(oid) }
    }

    protected fun notifyError(errorMsg: String) {
        getAllListeners().forEach { it.onAdError(oid, errorMsg) }
    }

    protected fun notifyLoadError(errorMsg: String) {
        getAllListeners().forEach { it.onAdLoadError(oid, errorMsg) }
        // Listeners hear the failure before the subclass hook runs.
        onLoadFailed()
    }

    protected fun notifyAdShown() {
        getAllListeners().forEach { it.onAdShown(oid) }
    }

    protected fun notifyAdClosed() {
        getAllListeners().forEach { it.onAdClosed(oid) }
        onClosed()
    }

    protected fun notifyAdClicked() {
        getAllListeners().forEach { it.onAdClicked(oid) }
    }

    protected fun notifyAdCompleted() {
        // Reward completion reaches listeners as onRewardEarned.
        getAllListeners().forEach { it.onRewardEarned(oid) }
    }

    protected open fun onLoadFailed() {}
    protected open fun onClosed() {}

    // === 工具方法 ===

    protected fun getActivity(): Activity? = activityRef?.get()

    protected fun createAdShower(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdDisplayCallback? {
        val adShower = AdSourceRegistry.loadNativeAd(oid, adUnit, adUnitListener)
        if (null == adShower) notifyError("AdShower not available")
        return adShower
    }

    protected fun getViewAd(): ViewAd? {
        val ad = requireCachedAd() ?: return null
        if (ad !is ViewAd) {
            // The message depends on the slot kind: a fullscreen slot whose cached ad is not a
            // ViewAd gets the first message.
            notifyError(if (isFullscreen()) "fullscreen ads cannot be shown in a viewGroup"
                        else "non-fullscreen ads should be wrapped in EmbeddedAd")
            return null
        }
        return ad
    }

    protected fun getFullscreenAd(): ActivityAd? {
        val ad = requireCachedAd() ?: return null
        if (ad !is ActivityAd) {
            notifyError("non-fullscreen ads cannot be shown as fullscreen")
            return null
        }
        return ad
    }

    @CallSuper
    override fun clear() {
        // This also drops NoOpAdListener, so a cleared slot has no listeners until new ones are
        // added.
        clearListeners()
        activityRef = null
    }

    override fun putCacheAds(ads: List<CachedAd>) {
        // The base class only logs the count and stores nothing.
        AdLogger.info { "putCacheAds oid: $oid , ads: ${ads.size}" }
    }

    final override fun addListener(listener: AdListener) {
        // contains and none both compare with ==, so an equal listener is never added twice to the
        // same list.
        if (listener is AdListenerRegistry) {
            if (!fullscreenListeners.contains(listener)) fullscreenListeners.add(listener)
        } else {
            if (listeners.none { it == listener })
                listeners.add(listener)
        }
    }

    override fun addListeners(list: List<AdListener>) {
        // On an empty list the whole input is appended without the duplicate check or the registry
        // split, so registry listeners in it land in the regular list.
        if (listeners.isEmpty()) listeners.addAll(list)
        else list.forEach { addListener(it) }
    }

    final override fun clearListeners() {
        listeners.clear()
        fullscreenListeners.clear()
    }

    /**
     * The + operator builds a new list, so a listener that removes itself during a notify does not
     * disturb the loop; regular listeners are called first.
     */
    private fun getAllListeners(): List<AdListener> = listeners + fullscreenListeners

    /**
     * Only the regular list is returned, without the registry listeners.
     */
    override fun getListeners(): List<AdListener> = listeners
}
