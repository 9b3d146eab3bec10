package be

import com.bralerix.app.ad.BannerAd

/**
 * The native banner of the home keyboard feed.
 */
object AdSourceHolder : BannerAd("home_keyboard_feed_nab")
