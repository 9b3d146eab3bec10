/*
 * Shared InterstitialAd2 singleton bound to placement key "ins_unlock_rw".
 */
package ad.placement

import com.bralerix.app.ad.InterstitialAd2

object InsUnlockRewarded : InterstitialAd2(
    adPlace = "ins_unlock_rw"
)
