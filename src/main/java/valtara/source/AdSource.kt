/*
 * Contract for an ad network source: a name that ad units refer to, a loader factory, and an
 * optional native ad display factory.
 */
package valtara.source

import ads.listener.AdUnitListener
import adloader.AdLoader
import app.ads4.AdDisplayCallback
import com.kk.valtara.config.AdUnit

interface AdSource {
    val name: String

    fun createAd(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener
    ): AdLoader

    fun createNativeAd(
        oid: String,
        adUnit: AdUnit,
        adUnitListener: AdUnitListener
    ): AdDisplayCallback?
}
