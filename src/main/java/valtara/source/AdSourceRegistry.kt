/*
 * Holds the registered AdSource list and routes each ad unit to the source named in adUnit.source.
 * loadAd falls back to a DefaultAdLoader when no name matches and wraps found loaders with
 * toTimedLoader. loadNativeAd wraps results with toTimedShower or returns null.
 */
package valtara.source

import ads.listener.AdUnitListener
import adloader.AdLoader
import adloader.DefaultAdLoader
import ad.timing.toTimedLoader
import ad.timing.toTimedShower
import app.ads4.AdDisplayCallback
import com.kk.valtara.config.AdUnit

object AdSourceRegistry {
    private val sources = ArrayList<AdSource>()

    fun loadAd(oid: String, adUnit: AdUnit, adUnitListener: AdUnitListener): AdLoader {
        // Names are compared ignoring case, so a unit source "Abc" matches a source named "abc";
        // the first match in list order wins.
        val findSource = findSource(adUnit.source)
        if (findSource == null) {
            return DefaultAdLoader("No Source", oid, adUnit, adUnitListener)
        }
        val loadAd = findSource.createAd(oid, adUnit, adUnitListener)
        return loadAd.toTimedLoader()
    }

    fun loadNativeAd(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener
    ): AdDisplayCallback? {
        // Tries every source with a matching name until one yields an ad
        for (source in sources) {
            // Here names must match exactly, including case.
            if(source.name == adUnit.source) {
                // A null result moves on to the next source with the same name; null is returned
                // only if every matching source yields null.
                source.createNativeAd(oid, adUnit, adUnitListener)?.toTimedShower()?.let { return it }
            }
        }
        return null
    }

    fun setSources(sources: List<AdSource>) {
        // Replaces the contents of the existing list in place, keeping input order and any
        // duplicates.
        val localEntries = this.sources
        localEntries.clear()
        for (source in sources) {
            localEntries.add(source)
        }
    }

    private fun findSource(source: String): AdSource? {
        for (s in sources) {
            if (s.name.equals(source, ignoreCase = true)) {
                return s
            }
        }
        return null
    }
}
