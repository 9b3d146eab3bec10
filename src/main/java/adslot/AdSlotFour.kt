package adslot

import com.bralerix.app.ad.InterstitialAd2

/**
 * Loaded from the theme pack list so that the detail screen's opening interstitial is ready.
 */
object AdSlotFour : InterstitialAd2("tp_install_enter_i")
