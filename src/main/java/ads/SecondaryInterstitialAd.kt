package ads

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font feed: a second interstitial kept ready for the apply step.
 */
object SecondaryInterstitialAd : InterstitialAd2("cf_feed_apply_i")
