package adslot

import com.bralerix.app.ad.BannerAd

/**
 * Loaded from the theme pack list so that the preview's bottom native ad is ready.
 */
object AdSlotThree : BannerAd("tp_preview_bo_nab")
