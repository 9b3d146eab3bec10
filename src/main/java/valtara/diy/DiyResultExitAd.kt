/*
 * Declares a singleton configured interstitial ad with a fixed id and no members of its own.
 */
package valtara.diy

import com.bralerix.app.ad.ConfiguredInterstitialAd

object DiyResultExitAd : ConfiguredInterstitialAd("diy_cf_result_exit_i")
