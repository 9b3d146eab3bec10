package nd

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font style sheet: the interstitial kept ready for the try-out screen it opens.
 */
object AdPlacementG : InterstitialAd2("cf_dialog_tryout_i")
