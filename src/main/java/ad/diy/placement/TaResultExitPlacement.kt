/*
 * Declares one shared configured interstitial placement object keyed diy_ta_result_exit_i.
 */
package ad.diy.placement

import com.bralerix.app.ad.ConfiguredInterstitialAd

object TaResultExitPlacement : ConfiguredInterstitialAd("diy_ta_result_exit_i")
