package ads

import com.bralerix.app.ad.InterstitialAd2

/**
 * Cool font detail: the interstitial shown after a font is applied.
 */
object ApplyInterstitialAd : InterstitialAd2("cf_detail_apply_i")
