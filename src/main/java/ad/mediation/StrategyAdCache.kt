package ad.mediation

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import ads.cache.AdQueue
import ads.cache.CachedAd
import ads.cache.ViewAd
import ads.listener.AdUnitListener
import com.kk.valtara.config.AdUnit
import strategy.LoadStrategy
import valtara.source.AdSourceRegistry
import valtara.util.AdLogger
import valtara.util.isActivityGone

/**
 * One ad position (oid) with its own ads. A load walks its groups of units (each highest priority
 * first) through their sources as the load strategy says: the groups one after another, or all
 * at once with scatter loading. The first ad to arrive ends the load; when every unit has failed
 * the load has failed. Loaded ads wait in a queue, up to maxCurrentAdCount of them; with refill
 * on, an ad taken for showing is replaced by a new load.
 */
class StrategyAdCache(
    oid: String?,
    private val adStrategyList: List<List<AdUnit>>,
    private val refill: Boolean,
    private val maxCurrentAdCount: Int,
    private val loadStrategy: LoadStrategy,
    private val isFullscreen: Boolean,
    private val scatterLoading: Boolean,
) : AdCacheBase(oid.orEmpty()), AdUnitListener {

    private val adQueue = AdQueue()
    private val handler = Handler(Looper.getMainLooper())

    // The running load: its number (0 when none runs), the units asked for and those not answered
    // yet, and the last group it has begun.
    private var round = 0
    private var roundCount = 0
    private val requestedUnits = HashSet<AdUnit>()
    private val pendingUnits = ArrayList<AdUnit>()
    private var lastGroup = 0

    override fun isFullscreen(): Boolean = isFullscreen

    override fun load(activity: Activity): Boolean {
        if (activity.isActivityGone()) return false
        setActivity(activity)
        if (round != 0 || adQueue.size() >= maxCurrentAdCount) return true
        val id = ++roundCount
        round = id
        val groups = if (scatterLoading) adStrategyList.indices else 0..0
        lastGroup = groups.last
        for (group in groups) {
            for (unit in loadStrategy.firstUnits(adStrategyList[group])) {
                // An answer given at once may already have ended this load.
                if (round != id) return true
                request(activity, unit)
            }
        }
        return true
    }

    private fun request(activity: Activity, unit: AdUnit) {
        if (!requestedUnits.add(unit)) return
        pendingUnits.add(unit)
        val id = round
        loadStrategy.timeoutMillis?.let { timeout ->
            handler.postDelayed({ if (round == id && unit in pendingUnits) requestNext(unit, null) }, timeout)
        }
        AdLogger.debug { "$oid request $unit" }
        AdSourceRegistry.loadAd(oid, unit, this).loadAd(activity)
    }

    /**
     * Asks for the unit after [unit] in its group. With none left and nothing still pending, the
     * next group begins; after the last one the load has failed.
     */
    private fun requestNext(unit: AdUnit, errorMsg: String?) {
        val activity = getActivity()?.takeUnless { it.isActivityGone() }
        val group = adStrategyList.firstOrNull { unit in it } ?: return
        var next = loadStrategy.nextUnit(group, unit)
        while (next != null && next in requestedUnits) next = loadStrategy.nextUnit(group, next)
        if (next != null && activity != null) {
            request(activity, next)
            return
        }
        if (pendingUnits.isNotEmpty()) return
        if (!scatterLoading && lastGroup + 1 < adStrategyList.size && activity != null) {
            val id = round
            lastGroup++
            for (first in loadStrategy.firstUnits(adStrategyList[lastGroup])) {
                if (round != id) return
                request(activity, first)
            }
            return
        }
        endRound()
        notifyLoadError(errorMsg ?: "no ad loaded")
    }

    private fun endRound() {
        round = 0
        requestedUnits.clear()
        pendingUnits.clear()
        handler.removeCallbacksAndMessages(null)
    }

    private fun refillAfterShow() {
        if (refill) getActivity()?.let { load(it) }
    }

    override fun show(viewGroup: ViewGroup): ViewAd? {
        val ad = getViewAd() ?: return null
        val adShower = createAdShower(oid, ad.adUnit, this) ?: return null
        val shown = adShower.renderAd(viewGroup, ad)
        refillAfterShow()
        return shown
    }

    override fun getAdUnit(activity: Activity): AdUnit? {
        val ad = getFullscreenAd() ?: return null
        val adShower = createAdShower(oid, ad.adUnit, this) ?: return null
        setActivity(activity)
        adShower.canShowAd(activity, ad)
        return ad.adUnit
    }

    override fun onClosed() = refillAfterShow()

    override fun isLoading(source: String?): Boolean =
        round != 0 && (source == null || pendingUnits.any { it.source == source })

    override fun hasCache(source: String?): Boolean =
        if (source == null) adQueue.hasAds() else adQueue.hasSource(source)

    // An ad handed out leaves the queue, so it is shown once.
    override fun getCachedAd(): CachedAd? = adQueue.poll()

    override fun getCachedAds(): List<CachedAd> = adQueue.all

    override fun putCacheAds(ads: List<CachedAd>) {
        super.putCacheAds(ads)
        adQueue.addAll(ads)
    }

    // The queued ads stay whole: a new config takes them over (AdSceneManager.updateConfig).
    override fun clear() {
        super.clear()
        endRound()
    }

    // === AdUnitListener: what the loaders and showers of this position report ===
    override fun onAdLoaded(oid: String, adUnit: AdUnit, ad: CachedAd) {
        adQueue.add(ad)
        val held = adQueue.size()
        val ofThisLoad = pendingUnits.remove(adUnit)
        if (ofThisLoad) endRound()
        notifyAdLoaded()
        // Loads on until the position holds its count, counted as the ad came in: an ad a listener
        // takes meanwhile starts no new load.
        if (ofThisLoad && held < maxCurrentAdCount) getActivity()?.let { load(it) }
    }

    override fun onAdLoadFailed(oid: String, adUnit: AdUnit, errorMsg: String) {
        if (pendingUnits.remove(adUnit)) requestNext(adUnit, errorMsg)
    }

    override fun onAdShown(oid: String, adUnit: AdUnit) = notifyAdShown()

    override fun onAdShowFailed(oid: String, adUnit: AdUnit, errorMsg: String) = notifyError(errorMsg)

    override fun onAdClicked(oid: String, adUnit: AdUnit) = notifyAdClicked()

    override fun onAdClosed(oid: String, adUnit: AdUnit) = notifyAdClosed()

    override fun onAdCompleted(oid: String, adUnit: AdUnit) = notifyAdCompleted()
}
