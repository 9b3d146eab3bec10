package ads

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font feed: an interstitial kept ready while the feed is open.
 */
object ExtraInterstitialAd : InterstitialAd2("cf_feed_i")
