package nd

import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The interstitial shown when the cool font letter screen is left.
 */
object AdPreloader : ConfiguredInterstitialAd("cf_letter_exit_i")
