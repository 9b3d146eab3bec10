/*
 * A third BannerAd slot, sharing its key with slots A and B.
 */
package adslot

import com.bralerix.app.ad.BannerAd

object CreateBottomAdC : BannerAd("fo_create_bo_nab")
