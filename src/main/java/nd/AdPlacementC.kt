package nd

import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The interstitial shown when the cool font style sheet is closed.
 */
object AdPlacementC : ConfiguredInterstitialAd("cf_dialog_exit_i")
