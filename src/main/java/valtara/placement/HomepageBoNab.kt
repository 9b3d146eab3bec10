/*
 * Declares a singleton banner placement keyed homepage_bo_nab.
 */
package valtara.placement

import com.bralerix.app.ad.BannerAd

object HomepageBoNab: BannerAd("homepage_bo_nab")
