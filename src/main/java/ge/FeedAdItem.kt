package ge

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown when the theme pack detail screen is left.
 */
object FeedAdItem : InterstitialAd2("tp_install_exit_i")
