/*
 * Declares a singleton configured interstitial ad with a fixed id, inheriting all behavior from
 * ConfiguredInterstitialAd.
 */
package valtara.diy

import com.bralerix.app.ad.ConfiguredInterstitialAd

object DiyExitInterstitialAd : ConfiguredInterstitialAd("diy_cf_exit_i") {

}
