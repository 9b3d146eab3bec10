/*
 * A singleton placement that hands greeting_apply_exit_i to ConfiguredInterstitialAd's
 * constructor.
 */
package app.greeting.placement

import com.bralerix.app.ad.ConfiguredInterstitialAd

object GreetingApplyExitAd : ConfiguredInterstitialAd("greeting_apply_exit_i")
