/*
 * Links one ad unit's display to its listener, passing oid and adUnit with each event. View ads
 * are placed in a container and reported as shown at once. Activity ads are started with this
 * object as their callback, and their events are forwarded as they arrive. A set shared by every
 * presenter records unit values while their ad is on screen: a value is added on show and removed
 * on close.
 */
package app.ads3

import android.app.Activity
import android.view.ViewGroup
import androidx.collection.ArraySet
import app.ads4.AdDisplayCallback
import ads.cache.ActivityAd
import ads.cache.ViewAd
import com.kk.valtara.config.AdUnit
import zb.AdCallback
import ads.listener.AdUnitListener

/**
 * Shows the ads of one ad unit and forwards their events to [adUnitListener].
 */
class AdUnitPresenter(private val oid: String, private val adUnit: AdUnit, private val adUnitListener: AdUnitListener) :
    AdDisplayCallback, AdCallback {

    /**
     * Reports the ad as shown as soon as it is placed, without adding its unit to the shared set,
     * and returns the same ad.
     */
    override fun renderAd(viewGroup: ViewGroup, ad: ViewAd): ViewAd  {
        ad.showIn(viewGroup)
        adUnitListener.onAdShown(oid, adUnit)
        return ad
    }

    /**
     * Starts the ad with this presenter as its callback and returns true in every case, so the
     * outcome arrives later through the callbacks below.
     */
    override fun canShowAd(activity: Activity, ad: ActivityAd): Boolean {
        ad.show(activity, this)
        return true
    }

    override fun onAdClicked() {
        adUnitListener.onAdClicked(oid, adUnit)
    }
    override fun onAdShowed() {
        // The unit is recorded before the listener is told, so isShown is already true while the
        // listener runs.
        markShown(adUnit.value)
        adUnitListener.onAdShown(oid, adUnit)
    }

    override fun onAdFailedToShow(errorMsg: String) {
        adUnitListener.onAdShowFailed(oid, adUnit, errorMsg)
    }

    override fun onReward() {
        adUnitListener.onAdCompleted(oid, adUnit)
    }

    override fun onAdClosed() {
        // The unit is removed before the listener is told; removing a value that is not in the set
        // just returns false.
        unmark(adUnit.value)
        adUnitListener.onAdClosed(oid, adUnit)
    }

    companion object {
        /**
         * Keyed by adUnit.value and shared by all presenters, so presenters with the same unit
         * value share one entry; add returns false for a duplicate.
         */
        private val shownAdIds = ArraySet<String>()

        fun markShown(id: String): Boolean {
            return shownAdIds.add(id)
        }

        fun isShown(id: String): Boolean {
            return shownAdIds.contains(id)
        }

        fun unmark(id: String): Boolean {
            return shownAdIds.remove(id)
        }

    }
}
