/*
 * Declares the two checks a caller supplies to decide whether an ad shows in an activity and which
 * ad renders into a ViewGroup.
 */
package app.ads4

import ads.cache.ActivityAd
import ads.cache.ViewAd
import android.app.Activity
import android.view.ViewGroup

interface AdDisplayCallback {

    /**
     * 判断是否可以在activity中展示该广告
     */
    fun canShowAd(activity: Activity, ad: ActivityAd): Boolean

    /**
     * 返回要在viewGroup中展示的广告
     */
    fun renderAd(viewGroup: ViewGroup, ad: ViewAd): ViewAd?
}
