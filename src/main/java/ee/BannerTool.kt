package ee

import com.bralerix.app.ad.BannerAd

/**
 * The banner of the sticker design screen.
 */
object BannerTool : BannerAd(
    adPlace = "sticker_design_ba"
)
