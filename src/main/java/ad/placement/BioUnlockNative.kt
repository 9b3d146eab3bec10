/*
 * Shared BannerAd singleton bound to placement key "bio_unlock_na".
 */
package ad.placement

import com.bralerix.app.ad.BannerAd

object BioUnlockNative: BannerAd(
    adPlace = "bio_unlock_na"
)
