package be

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown when a keyboard's detail screen opens.
 */
object AdPlacement : InterstitialAd2("kb_detail_enter_i")
