package nd

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font style sheet: the interstitial kept ready for the letter screen it opens.
 */
object AdPlacementK : InterstitialAd2("cf_dialog_letter_i")
