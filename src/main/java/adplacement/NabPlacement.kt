/*
 * Declares a banner placement whose identifier is dl_bo_nab.
 */
package adplacement

import com.bralerix.app.ad.BannerAd

object NabPlacement : BannerAd("dl_bo_nab")
