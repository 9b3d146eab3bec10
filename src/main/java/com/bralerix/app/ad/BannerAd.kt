/*
 * Shows a banner for one ad place in a caller's container through AdManager, and remembers the
 * last view it returned.
 */
package com.bralerix.app.ad

import android.app.Activity
import android.view.ViewGroup
import valtara.manager.AdManager
import ads.cache.ViewAd
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.widget.ViewVisibilityUtils
import adlistener.AdListener

open class BannerAd(adPlace: String) : BaseAd(adPlace) {

    private var adView: ViewAd? = null

    open fun show(viewGroup: ViewGroup, activity: Activity? = null, listener: AdListener? = null): ViewAd? {
        return show(viewGroup, activity, false, listener)
    }

    open fun show(
        viewGroup: ViewGroup,
        activity: Activity? = null,
        forceUpdate: Boolean = false,
        listener: AdListener? = null,
        preload: Boolean = true
    ): ViewAd? {
        // Subscribers get the container hidden and the remembered view back, which is null if no
        // banner has been shown yet.
        if (Subscribe2.isSubscribed()) {
            ViewVisibilityUtils.hide(viewGroup)
            return adView
        }

        // Unless forceUpdate is set, a container that already has children keeps its banner and no
        // new request is made.
        if (!forceUpdate && viewGroup.childCount > 0) return adView

        adView = AdManager.showBanner(viewGroup, adId, listener, activity, preload)

        return adView
    }

    open fun getCachedAd(): ViewAd? {
        return AdManager.getAd(adId)
    }
}
