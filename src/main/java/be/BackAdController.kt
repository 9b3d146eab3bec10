package be

import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The interstitial shown when a keyboard's detail screen is left.
 */
object BackAdController : ConfiguredInterstitialAd("kb_detail_exit_i")
