/*
 * Declares a singleton banner placement keyed homepage_hl_bo_nab.
 */
package valtara.placement

import com.bralerix.app.ad.BannerAd

object HomepageHlBoNab: BannerAd("homepage_hl_bo_nab")
