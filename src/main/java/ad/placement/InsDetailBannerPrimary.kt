/*
 * Shared BannerAd singleton bound to placement key "ins_detail_ba".
 */
package ad.placement

import com.bralerix.app.ad.BannerAd

object InsDetailBannerPrimary : BannerAd(
    adPlace = "ins_detail_ba"
)
