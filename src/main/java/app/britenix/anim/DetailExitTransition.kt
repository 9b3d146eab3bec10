/*
 * Maps an integer type value to one of three singleton interstitial placements, each passing its
 * fixed string to ConfiguredInterstitialAd. Repeated lookups for one value return the same object.
 */
package app.britenix.anim

import com.bralerix.app.ad.ConfiguredInterstitialAd
import britenix.BritenixType

sealed class DetailExitTransition(
    oid: String,
) : ConfiguredInterstitialAd(oid) {

    companion object {
        /**
         * Any type outside the three listed ones returns the Britenix exit placement.
         */
        fun forBritenixType(britenixType: Int): DetailExitTransition = when (britenixType) {
            // Branches are tested top to bottom, so BritenixType.QUOTE.value skips the first two
            // and returns QuoteDetailExit.
            BritenixType.BRITENIX.value -> BritenixDetailExit
            BritenixType.TEXT_ART.value -> TalleTorDetailExit
            BritenixType.QUOTE.value -> QuoteDetailExit
            else -> BritenixDetailExit
        }
    }

    object BritenixDetailExit : DetailExitTransition("km_detail_exit_i")
    object TalleTorDetailExit : DetailExitTransition("ta_detail_exit_i")
    object QuoteDetailExit : DetailExitTransition("qt_detail_exit_i")
}
