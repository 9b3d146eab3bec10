/*
 * Turns an integer type value into one of three singleton banner placements, each created once
 * with a fixed string handed to BannerAd.
 */
package app.britenix.anim

import com.bralerix.app.ad.BannerAd
import britenix.BritenixType

sealed class SetBannerTransition(
    oid: String,
) : BannerAd(oid) {

    /**
     * The companion's name, ResourceAdLoadercompanion, is what Java callers must write before
     * forBritenixType.
     */
    companion object ResourceAdLoadercompanion {
        /**
         * Unlisted type values fall back to the Britenix banner.
         */
        fun forBritenixType(britenixType: Int): SetBannerTransition = when (britenixType) {
            BritenixType.BRITENIX.value -> BritenixSetBanner
            BritenixType.TEXT_ART.value -> TalleTorSetBanner
            BritenixType.QUOTE.value -> QuoteSetBanner
            else -> BritenixSetBanner
        }
    }

    object BritenixSetBanner : SetBannerTransition("km_set_banner")
    object TalleTorSetBanner : SetBannerTransition("ta_set_banner")
    object QuoteSetBanner : SetBannerTransition("qt_set_banner")
}
