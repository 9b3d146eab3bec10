package nd

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font letter list: the rewarded ad that unlocks the font.
 */
object UnlockAdPlacement : InterstitialAd2("cf_letter_list_unlock_rw")
