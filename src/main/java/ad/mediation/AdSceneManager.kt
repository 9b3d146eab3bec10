/*
 * Keeps the active ad scenes and sends every public lookup, listener change and show request to
 * the first scene whose oid matches. updateConfig rebuilds the scenes from an AdConfig: it
 * snapshots the cached ads, moves listeners to new scenes with the same oid, swaps the list, then
 * puts the snapshotted ads back. resetConfig rebuilds without carrying anything over. A missed oid
 * logs a warning and yields false, null, an empty list or nothing.
 */
package ad.mediation

import android.app.Activity
import android.view.ViewGroup
import valtara.util.AdLogger
import valtara.util.buildPositions
import app.ads4.BannerController
import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdUnit
import ads.cache.CachedAd
import ads.cache.ViewAd
import adlistener.AdListener
import adlistener.AdListenerRegistry

object AdSceneManager {
    /**
     * With duplicate oids, findScene always returns the earliest entry in this list.
     */
    private val scenes = ArrayList<AdCache>()

    /**
     * Built fresh on each read; scenes with an empty oid or no cached ads are left out, and with
     * duplicate oids the later scene's list replaces the earlier one.
     */
    private val adScenesCache: Map<String, List<CachedAd>>
        get() {
            val map = HashMap<String, List<CachedAd>>()
            for (scene in scenes) {
                val oid = scene.oid
                val list = scene.getCachedAds()
                if (oid.isNotEmpty() && list.isNotEmpty()) {
                    map[oid] = list
                    AdLogger.info {
                        "getAdScenesCache: oid: $oid , adCache size: " + list.size
                    }
                }
            }
            return map
        }

    private fun findScene(oid: String): AdCache? {
        var scene: AdCache? = null
        for (s in scenes) {
            if (s.oid == oid) {
                scene = s
                break
            }
        }
        if (scene == null) {
            AdLogger.warn {
                "no config for $oid"
            }
        }
        return scene
    }

    /**
     * Must run while scenes still holds the old list: each old scene's listeners are copied before
     * clear() runs on it, then handed to new scenes with the same oid; new scenes with no matching
     * old oid get none.
     */
    private fun transferCache(newAdScenes: List<AdCache>) {
        val cacheListener = HashMap<String, List<AdListener>>()
        for (scene in scenes) {
            val oid = scene.oid
            val listeners = ArrayList(scene.getListeners())
            cacheListener[oid] = listeners
            scene.clear()
        }
        for (scene in newAdScenes) {
            val listeners = cacheListener[scene.oid]
            if (listeners != null) {
                scene.addListeners(listeners)
            }
        }
    }

    /**
     * Runs after scenes holds the new list, so ads go only to scenes whose oid matched a
     * snapshotted entry; null or empty lists are skipped.
     */
    private fun restoreCache(adScenesCache: Map<String, List<CachedAd>?>) {
        for (scene in scenes) {
            val commonAds = adScenesCache[scene.oid]
            if (commonAds != null && commonAds.isNotEmpty()) {
                scene.putCacheAds(commonAds)
            }
        }
    }

    fun addListener(oid: String, listener: AdListener) {
        val scene = findScene(oid) ?: return
        scene.addListener(listener)
    }

    /**
     * Returns the cached ad only when it is a ViewAd; any other type is logged and reported as
     * null.
     */
    fun getBannerAd(oid: String): ViewAd? {
        val ad = getAd(oid) ?: return null
        if (ad is ViewAd) {
            return ad
        }
        AdLogger.warn { "ads from $oid should be shown with show()" }
        return null
    }

    fun getAds(oid: String): List<CachedAd> {
        val scene = findScene(oid) ?: return emptyList()
        return scene.getCachedAds()
    }

    fun isReadyFrom(oid: String, source: String?): Boolean {
        val scene = findScene(oid) ?: return false
        return scene.hasCache(source)
    }

    fun isLoading(oid: String, source: String?): Boolean {
        val scene = findScene(oid) ?: return false
        return scene.isLoading(source)
    }

    /**
     * The optional listener is registered with AdListenerRegistry before load is called, and
     * load's result is returned unchanged.
     */
    fun showAd(activity: Activity, oid: String, listener: AdListener? = null): Boolean {
        val scene = findScene(oid) ?: return false
        if (listener != null) {
            AdListenerRegistry.register(scene, listener)
        }
        return scene.load(activity)
    }

    fun getAd(oid: String): CachedAd? {
        val scene = findScene(oid) ?: return null
        return scene.getCachedAd()
    }

    fun updateConfig(adConfig: AdConfig) {
        // Read before transferCache runs, so it reflects the old scenes as they were before
        // clear() is called on them.
        val adScenesCache = adScenesCache
        val newScenes = adConfig.buildPositions()
        // An empty build keeps the current scenes and their listeners.
        if (newScenes.isNotEmpty()) {
            transferCache(newScenes)
            scenes.clear()
            scenes.addAll(newScenes)
        }
        AdLogger.info {
            "AdScenes: oid ad size: " + adScenesCache.size
        }
        if (adScenesCache.isEmpty()) {
            return
        }
        restoreCache(adScenesCache)
    }

    fun removeListener(oid: String, listener: AdListener) {
        val scene = findScene(oid) ?: return
        scene.removeListener(listener)
    }

    fun loadAd(oid: String) {
        val scene = findScene(oid) ?: return
        scene.clearListeners()
    }

    /**
     * Unlike updateConfig, listeners and cached ads go away with the old scenes; a null config
     * leaves no scenes, so every later lookup misses.
     */
    fun resetConfig(adConfig: AdConfig?) {
        for (commonScene in scenes) {
            commonScene.clear()
        }
        scenes.clear()
        if (adConfig != null) {
            scenes.addAll(adConfig.buildPositions())
        }
    }

    fun showAdUnit(activity: Activity, oid: String, listener: AdListener?): AdUnit? {
        val scene = findScene(oid) ?: return null
        if (listener != null) {
            AdListenerRegistry.register(scene, listener)
        }
        return scene.getAdUnit(activity)
    }

    fun showAdInView(
        viewGroup: ViewGroup, oid: String, listener: AdListener? = null,
        activity: Activity? = null, preload: Boolean = true
    ): ViewAd? {
        val scene = findScene(oid) ?: return null
        if (listener != null) {
            AdListenerRegistry.register(scene, listener)
        }
        // The BannerController fallback needs both a null result and an activity, and this method
        // still returns null then, since the controller's outcome is not returned.
        val viewAd = scene.show(viewGroup)

        // No cached ad available: load one directly into the container
        if (viewAd == null && activity != null) {
            val bannerController = BannerController(oid, activity, viewGroup, listener)
            bannerController.start(preload)
        }
        return viewAd
    }
}
