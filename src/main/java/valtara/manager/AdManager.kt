/*
 * Forwards listener, readiness, loading, show and banner calls to AdSceneManager, keyed by
 * placement id, and keeps the version of the last config applied. updateConfig ignores null
 * configs and configs whose version equals the stored one, while applyConfig always resets
 * AdSceneManager. After either one passes, the version is stored and the config goes on to
 * RestrictGate. initDevConfig sets AdLogger's switch and tag, and setSources fills
 * AdSourceRegistry.
 */
package valtara.manager

import android.app.Activity
import android.view.ViewGroup
import ad.config.DevConfig
import adlistener.AdListener
import ad.mediation.AdSceneManager
import valtara.source.AdSource
import valtara.source.AdSourceRegistry
import valtara.util.AdLogger
import app.restrict.RestrictGate
import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdUnit
import ads.cache.ViewAd

object AdManager {
    /**
     * Version of the most recently applied config, starting at 0; a null version is also stored as
     * 0.
     */
    private var currentVersion: Int = 0

    private fun saveVersion(v: Int?) {
        // Because null becomes 0, a later config carrying version 0 is treated as unchanged by
        // updateConfig.
        currentVersion = if (v == null) 0 else v
        AdLogger.info { "adConfig version $versionCode" }
    }

    fun addListener(oid: String, listener: AdListener) {
        AdSceneManager.addListener(oid, listener)
    }

    fun getAd(oid: String): ViewAd? {
        return AdSceneManager.getBannerAd(oid)
    }

    fun isReady(oid: String, source: String? = null): Boolean {
        return AdSceneManager.isReadyFrom(oid, source)
    }

    fun isLoading(oid: String, source: String?): Boolean {
        return AdSceneManager.isLoading(oid, source)
    }

    fun show(activity: Activity, oid: String, listener: AdListener? = null): Boolean {
        return AdSceneManager.showAd(activity, oid, listener)
    }

    fun updateConfig(adConfig: AdConfig?) {
        if (adConfig == null) {
            return
        }
        // Equal versions mean the config was already applied, so neither AdSceneManager nor
        // RestrictGate is touched; for example, stored 5 and incoming 5 return here.
        if (versionCode == adConfig.version) {
            AdLogger.error { "version not changed" }
            return
        }
        // The scene manager is updated before the version is saved, so if this call throws, the
        // old version stays and a retry is not skipped as unchanged.
        AdSceneManager.updateConfig(adConfig)
        saveVersion(adConfig.version)
        RestrictGate.loadConfig(adConfig)
    }

    fun removeListener(oid: String, listener: AdListener) {
        AdSceneManager.removeListener(oid, listener)
    }

    fun destroy(oid: String) {
        AdSceneManager.loadAd(oid)
    }

    /**
     * Unlike updateConfig, this applies an unchanged or even null config; a null config resets the
     * stored version to 0.
     */
    fun applyConfig(adConfig: AdConfig?) {
        AdSceneManager.resetConfig(adConfig)
        saveVersion(adConfig?.version)
        RestrictGate.loadConfig(adConfig)
    }

    fun setSources(sources: List<AdSource>) {
        AdSourceRegistry.setSources(sources)
    }

    fun initDevConfig(devConfig: DevConfig) {
        AdLogger.enable = devConfig.enableLog
        val logTag = devConfig.logTag
        // A blank log tag falls back to "ValtaRa".
        AdLogger.tag = if (logTag.isBlank()) "ValtaRa" else logTag
    }

    fun createAdUnit(activity: Activity, oid: String, listener: AdListener? = null): AdUnit? {
        return AdSceneManager.showAdUnit(activity, oid, listener)
    }

    fun showBanner(
        viewGroup: ViewGroup,
        oid: String,
        listener: AdListener? = null,
        activity: Activity? = null,
        preload: Boolean = true
    ): ViewAd? {
        return AdSceneManager.showAdInView(viewGroup, oid, listener, activity, preload)
    }

    /**
     * Read-only view of currentVersion, used by updateConfig for its duplicate-version check.
     */
    val versionCode: Int get() {
        return currentVersion
    }
}
