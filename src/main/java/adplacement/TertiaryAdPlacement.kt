package adplacement

import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The interstitial shown when the voucher screen is left.
 */
object TertiaryAdPlacement : ConfiguredInterstitialAd("voucher_exit_i")
