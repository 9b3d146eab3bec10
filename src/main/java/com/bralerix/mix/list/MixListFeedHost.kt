/*
 * Contract a feed list host implements: ad preloading, report labels, banner ad and scroll-state
 * callbacks.
 */
package com.bralerix.mix.list

import com.bralerix.app.ad.BannerAd

interface MixListFeedHost {
    fun preLoadAds()
    fun getReportSource(): String
    fun getReportLayout(): String
    fun getFeedAd(): BannerAd
    fun onScrollStateChanged(newState: Int)
}
