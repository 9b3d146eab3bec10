/*
 * Shared InterstitialAd2 singleton bound to placement key "cf_unlock_rw".
 */
package ad.placement

import com.bralerix.app.ad.InterstitialAd2

object CfUnlockRewarded : InterstitialAd2(
    adPlace = "cf_unlock_rw"
)
