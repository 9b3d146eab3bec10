package ads

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font detail: the interstitial kept ready for the letter screen it opens.
 */
object LetterInterstitialAd : InterstitialAd2("cf_letter_enter_i")
