package ads

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font detail: the rewarded ad that unlocks the font.
 */
object UnlockRewardAd : InterstitialAd2("cf_detail_unlock_rw")
