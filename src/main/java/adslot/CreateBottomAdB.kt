/*
 * Another BannerAd slot, using the same key as CreateBottomAdA.
 */
package adslot

import com.bralerix.app.ad.BannerAd

object CreateBottomAdB : BannerAd("fo_create_bo_nab")
