/*
 * Declares a singleton interstitial placement keyed diy_ins_unlock_rw.
 */
package valtara.placement

import com.bralerix.app.ad.InterstitialAd2

object CallaTixUnlockRewarded : InterstitialAd2("diy_ins_unlock_rw")
