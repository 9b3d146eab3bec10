package be

import com.bralerix.app.ad.BannerAd

/**
 * The native banner of the home font feed.
 */
object FeedAdSource : BannerAd("home_font_feed_nab")
