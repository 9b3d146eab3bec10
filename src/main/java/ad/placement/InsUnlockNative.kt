/*
 * Shared BannerAd singleton bound to placement key "ins_unlock_na".
 */
package ad.placement

import com.bralerix.app.ad.BannerAd

object InsUnlockNative : BannerAd(
    adPlace = "ins_unlock_na"
)
