package be

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial kept ready on the keyboard detail screen for after a theme is applied.
 */
object PreloadAd : InterstitialAd2("kb_detail_apply_i")
