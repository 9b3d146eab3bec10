package tryoutads

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font try-out screen: the rewarded ad that unlocks the font.
 */
object TryoutUnlockAd : InterstitialAd2("cf_tryout_unlock_rw")
