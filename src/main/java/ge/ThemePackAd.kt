package ge

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown when a theme pack's detail screen opens.
 */
object ThemePackAd : InterstitialAd2("tp_install_enter_i")
