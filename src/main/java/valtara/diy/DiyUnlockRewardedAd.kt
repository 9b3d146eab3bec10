/*
 * Declares a singleton ad built on InterstitialAd2 with a fixed id and no members of its own.
 */
package valtara.diy

import com.bralerix.app.ad.InterstitialAd2

object DiyUnlockRewardedAd : InterstitialAd2("diy_cf_unlock_rw")
