package app.britenix.anim

import com.bralerix.app.ad.BannerAd
import britenix.BritenixType

sealed class UnlockNaTransition(
    oid: String,
) : BannerAd(oid) {

    /**
     * These are private, so their instances are reachable only through forBritenixType below.
     */
    private object BritenixUnlockNa : UnlockNaTransition("km_unlock_na")
    private object TalleTorUnlockNa : UnlockNaTransition("ta_unlock_na")
    private object QuoteUnlockNa : UnlockNaTransition("qt_unlock_na")

    companion object UnlockAdLoaderCompanion {
        /**
         * Unlisted type values fall back to the Britenix placement.
         */
        fun forBritenixType(britenixType: Int): UnlockNaTransition = when (britenixType) {
            BritenixType.BRITENIX.value -> BritenixUnlockNa
            BritenixType.TEXT_ART.value -> TalleTorUnlockNa
            BritenixType.QUOTE.value -> QuoteUnlockNa
            else -> BritenixUnlockNa
        }
    }
}
