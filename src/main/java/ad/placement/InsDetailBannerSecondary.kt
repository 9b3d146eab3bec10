/*
 * A separate BannerAd singleton that uses the same "ins_detail_ba" key as InsDetailBannerPrimary.
 */
package ad.placement

import com.bralerix.app.ad.BannerAd

object InsDetailBannerSecondary : BannerAd(
    adPlace = "ins_detail_ba"
)
