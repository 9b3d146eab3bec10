package nd

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font style sheet: the rewarded ad that unlocks the font; the exit dialog preloads it.
 */
object AdPlacementM : InterstitialAd2("cf_dialog_unlock_rw")
