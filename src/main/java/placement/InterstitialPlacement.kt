package placement

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown when a theme pack preview opens.
 */
object InterstitialPlacement : InterstitialAd2("tp_preview_enter_i")
