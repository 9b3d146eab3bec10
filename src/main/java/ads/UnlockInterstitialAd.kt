package ads

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font feed: the rewarded ad that unlocks a font.
 */
object UnlockInterstitialAd : InterstitialAd2("cf_feed_unlock_rw")
