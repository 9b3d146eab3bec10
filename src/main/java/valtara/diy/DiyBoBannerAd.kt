/*
 * Declares a singleton banner ad with a fixed id string, adding nothing to what BannerAd provides.
 */
package valtara.diy

import com.bralerix.app.ad.BannerAd

object DiyBoBannerAd : BannerAd("diy_cf_bo_ba") {
}
