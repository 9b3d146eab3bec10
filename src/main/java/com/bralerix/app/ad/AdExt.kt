package com.bralerix.app.ad

import android.app.Activity
import android.view.ViewGroup

/**
 * The call forms the screens use on their ad placements. Each one goes through the placement's
 * own load or show, so a subscriber gets no ad from any of them.
 */
fun BaseAd.loadAd2(activity: Activity) = loadAd(activity)

fun BaseAd.load(activity: Activity) = loadAd(activity)

/** Preloads the placement with no one waiting for it. */
fun BaseAd.loadAdWithCallback(activity: Activity) = loadAd(activity)

/** Shows the interstitial if one is ready; true when it was shown. */
fun InterstitialAd2.showAd(activity: Activity): Boolean = canShow(activity)

/** Fills [container] with the placement's ad unless it already holds one. */
fun BannerAd.showEmbeddedAd(container: ViewGroup, activity: Activity) {
    show(container, activity)
}

/** Fills [container] with the placement's ad; [forceUpdate] replaces one it already holds. */
fun BannerAd.showAd(container: ViewGroup, activity: Activity, forceUpdate: Boolean = false) {
    show(container, activity, forceUpdate)
}

fun BaseAd.preload(activity: Activity) = loadAd(activity)

/** A screen coming back keeps its placement loaded for the next show. */
fun BaseAd.onResume(activity: Activity) = loadAd(activity)

/** Shows the interstitial if one is ready; true when it was shown. */
fun InterstitialAd2.show(activity: Activity): Boolean = canShow(activity)

/** Fills [container] again with the placement's ad; [forceUpdate] replaces one it already holds. */
fun BannerAd.reloadAd(container: ViewGroup, activity: Activity, forceUpdate: Boolean = false) {
    show(container, activity, forceUpdate)
}

/** Fills [container] with the placement's ad unless it already holds one. */
fun BannerAd.loadAd(container: ViewGroup, activity: Activity) {
    show(container, activity)
}
