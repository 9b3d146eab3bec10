package com.bralerix.app.ad

import android.app.Activity
import valtara.manager.AdManager
import com.bralerix.app.ui.subscribe.Subscribe2

open class InterstitialAd2(adPlace: String) : BaseAd(adPlace) {
    /**
     * AdManager.createAdUnit (the show) is actually called here; subscribed users skip it because of
     * short-circuiting.
     */
    open fun canShow(activity: Activity) = !Subscribe2.isSubscribed() && AdManager.createAdUnit(activity, adId) != null
}
