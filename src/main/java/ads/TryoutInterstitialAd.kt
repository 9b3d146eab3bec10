package ads

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font detail: the interstitial kept ready for the try-out screen it opens.
 */
object TryoutInterstitialAd : InterstitialAd2("cf_tryout_enter_i")
