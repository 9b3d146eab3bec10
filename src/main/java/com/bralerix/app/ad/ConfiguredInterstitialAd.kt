/*
 * Interstitial whose loading and showing are gated by RestrictGate, with a warning logged when
 * AdLogger is enabled and the gate blocks.
 */
package com.bralerix.app.ad

import android.app.Activity
import android.util.Log
import app.restrict.RestrictGate
import valtara.util.AdLogger
import adlistener.AdListener

open class ConfiguredInterstitialAd(oid: String) : InterstitialAd2(oid) {

    override fun loadAd(activity: Activity, listener: AdListener?) {
        // Loading continues only when RestrictGate.isRestricted returns true for this id.
        if (!RestrictGate.isRestricted(adId)) {
            if (AdLogger.enable) {
                Log.w("ValtaRa", "loadAd($adId): blocked by interstitial config!")
            }
            return
        }
        super.loadAd(activity, listener)
    }

    override fun canShow(activity: Activity): Boolean {
        val ok = RestrictGate.isRestricted(adId)
        // The scene is finished with the current readiness before the gate result is checked, so
        // this runs even when showing is blocked.
        RestrictGate.finishScene(adId, isReady())
        if (!ok) {
            if (AdLogger.enable) {
                Log.w("ValtaRa", "showAd($adId): blocked by interstitial config!")
            }
            return false
        }
        return super.canShow(activity)
    }
}
