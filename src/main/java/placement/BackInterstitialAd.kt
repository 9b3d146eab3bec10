package placement

import com.bralerix.app.ad.InterstitialAd2

/**
 * Online font detail: the interstitial shown on leaving the page.
 */
object BackInterstitialAd : InterstitialAd2("other_font_back_i")
