/*
 * Picks one of three singleton interstitial placements by integer type value, each object handing
 * its fixed string to ConfiguredInterstitialAd when first used.
 */
package app.britenix.anim

import com.bralerix.app.ad.ConfiguredInterstitialAd
import britenix.BritenixType

sealed class SetExitTransition(
    oid: String,
) : ConfiguredInterstitialAd(oid) {

    companion object {
        /**
         * Unknown type values return the Britenix exit placement instead of failing.
         */
        fun forBritenixType(britenixType: Int): SetExitTransition = when (britenixType) {
            BritenixType.BRITENIX.value -> BritenixSetExit
            BritenixType.TEXT_ART.value -> TalleTorSetExit
            BritenixType.QUOTE.value -> QuoteSetExit
            else -> BritenixSetExit
        }
    }

    /**
     * These objects are public, so callers may use them directly instead of going through
     * forBritenixType.
     */
    object BritenixSetExit : SetExitTransition("km_set_exit_i")
    object TalleTorSetExit : SetExitTransition("ta_set_exit_i")
    object QuoteSetExit : SetExitTransition("qt_set_exit_i")
}
