package nd

import com.bralerix.app.ad.InterstitialAd2

/**
 * The interstitial shown when a cool font style is applied from its sheet.
 */
object AdPlacementD : InterstitialAd2("cf_dialog_apply_i")
