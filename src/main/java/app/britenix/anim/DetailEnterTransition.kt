package app.britenix.anim

import com.bralerix.app.ad.ConfiguredInterstitialAd
import britenix.BritenixType

sealed class DetailEnterTransition(
    oid: String,
) : ConfiguredInterstitialAd(oid) {

    /**
     * The companion is unnamed, so callers reach this as DetailEnterTransition.forBritenixType.
     */
    companion object {
        /**
         * Unlisted type values fall back to the Britenix placement.
         */
        fun forBritenixType(britenixType: Int): DetailEnterTransition = when (britenixType) {
            BritenixType.BRITENIX.value -> BritenixDetailEnter
            BritenixType.TEXT_ART.value -> TalleTorDetailEnter
            BritenixType.QUOTE.value -> QuoteDetailEnter
            else -> BritenixDetailEnter
        }
    }

    object BritenixDetailEnter : DetailEnterTransition("km_detail_enter_i")
    object TalleTorDetailEnter : DetailEnterTransition("ta_detail_enter_i")
    object QuoteDetailEnter : DetailEnterTransition("qt_detail_enter_i")
}
