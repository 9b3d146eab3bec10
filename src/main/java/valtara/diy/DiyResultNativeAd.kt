/*
 * Declares a singleton ad built on BannerAd with a fixed id and no members of its own.
 */
package valtara.diy

import com.bralerix.app.ad.BannerAd

object DiyResultNativeAd : BannerAd("diy_cf_result_nab")
