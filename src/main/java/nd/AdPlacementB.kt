package nd

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown after a cool font text is copied.
 */
object AdPlacementB : InterstitialAd2("cf_copy_i")
