package ads

import com.bralerix.app.ad.BannerAd

/**
 * Cool font feed: the native banner at the bottom of the feed.
 */
object FeedNativeAd : BannerAd("cf_feed_nab")
