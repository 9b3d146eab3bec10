package fe

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown when the home screen is entered from another page.
 */
object AdPlacementA : InterstitialAd2("home_enter_i")
