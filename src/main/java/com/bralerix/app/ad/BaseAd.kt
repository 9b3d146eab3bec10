/*
 * Base for ad places keyed by a string id, which forwards listener registration, loading and
 * readiness checks to AdManager under that id.
 */
package com.bralerix.app.ad

import android.app.Activity
import valtara.manager.AdManager
import com.bralerix.app.ui.subscribe.Subscribe2
import adlistener.AdListener

sealed class BaseAd(private val oid: String) {

    val adId: String
        get() = oid

    fun addListener(listener: AdListener) {
        AdManager.addListener(adId, listener)
    }

    open fun loadAdWithCallback(activity: Activity, onLoaded: () -> Unit) {
        // Both load paths do nothing for subscribed users, so no callback or listener fires for
        // them.
        if (Subscribe2.isSubscribed()) return
        AdManager.show(activity, adId, OnLoadedListener(onLoaded))
    }

    open fun loadAd(activity: Activity, listener: AdListener? = null) {
        if (Subscribe2.isSubscribed()) return
        AdManager.show(activity, adId, listener)
    }

    fun removeListener(listener: AdListener) {
        AdManager.removeListener(adId, listener)
    }

    fun isReady(): Boolean = AdManager.isReady(adId)

    /**
     * Runs the callback on onAdLoaded; loadAdWithCallback builds a new one on each call.
     */
    class OnLoadedListener(private val onLoaded: () -> Unit) : AdListener {
        override fun onAdLoaded(adId: String) {
            onLoaded()
        }
    }
}
