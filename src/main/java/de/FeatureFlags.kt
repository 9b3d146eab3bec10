package de

import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The interstitial shown when the home tabs are switched.
 */
object FeatureFlags : ConfiguredInterstitialAd("home_tab_switch_i")
