package placement

import com.bralerix.app.ad.InterstitialAd2

/**
 * Online font detail: the interstitial shown on entering the page.
 */
object EnterInterstitialAd : InterstitialAd2("other_font_enter_i")
