package placement

import com.bralerix.app.ad.InterstitialAd2

/**
 * Online font detail: the rewarded ad that unlocks the font.
 */
object KeyboardAd : InterstitialAd2("other_font_unlock_rw")
