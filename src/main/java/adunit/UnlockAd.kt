package adunit

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font letter screen: the rewarded ad that unlocks the font; the font tab preloads it.
 */
object UnlockAd : InterstitialAd2("cf_letter_unlock_rw")
