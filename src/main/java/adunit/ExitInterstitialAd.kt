package adunit

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font letter and try-out screens: the interstitial shown on leaving the page.
 */
object ExitInterstitialAd : InterstitialAd2("cf_exit_i")
