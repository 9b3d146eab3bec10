package nd

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown when a cool font's style sheet opens.
 */
object AdManager : InterstitialAd2("cf_detail_enter_i")
