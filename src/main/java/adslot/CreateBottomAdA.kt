/*
 * Binds this ad slot to a fixed placement key via BannerAd.
 */
package adslot

import com.bralerix.app.ad.BannerAd

object CreateBottomAdA : BannerAd("fo_create_bo_nab")
