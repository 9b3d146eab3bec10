/*
 * Maps an integer type value to one of three singleton placements built on InterstitialAd2, each
 * passing a fixed string to its constructor.
 */
package app.britenix.anim

import com.bralerix.app.ad.InterstitialAd2
import britenix.BritenixType

sealed class UnlockRwTransition(
    oid: String,
) : InterstitialAd2(oid) {

    companion object UnlockAdProviderCompanion {
        /**
         * Unknown type values return the Britenix placement rather than failing.
         */
        fun forBritenixType(britenixType: Int): UnlockRwTransition = when (britenixType) {
            // For example, BritenixType.TEXT_ART.value misses this branch and returns
            // TalleTorUnlockRw from the next one.
            BritenixType.BRITENIX.value -> BritenixUnlockRw
            BritenixType.TEXT_ART.value -> TalleTorUnlockRw
            BritenixType.QUOTE.value -> QuoteUnlockRw
            else -> BritenixUnlockRw
        }
    }

    object BritenixUnlockRw : UnlockRwTransition("km_unlock_rw")
    object TalleTorUnlockRw : UnlockRwTransition("ta_unlock_rw")
    object QuoteUnlockRw : UnlockRwTransition("qt_unlock_rw")
}
