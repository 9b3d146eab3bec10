package placement

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown when a theme pack preview is closed.
 */
object ExitInterstitialPlacement : InterstitialAd2("tp_preview_exit_i")
