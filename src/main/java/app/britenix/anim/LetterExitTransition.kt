/*
 * Chooses one of three singleton interstitial placements from an integer type value, each handing
 * a fixed string to ConfiguredInterstitialAd. forBritenixType returns only these three.
 */
package app.britenix.anim

import com.bralerix.app.ad.ConfiguredInterstitialAd
import britenix.BritenixType

sealed class LetterExitTransition(
    oid: String,
) : ConfiguredInterstitialAd(oid) {

    companion object ResourceLoadercompanion{
        /**
         * Any unrecognised type value returns the Britenix exit placement instead of failing.
         */
        fun forBritenixType(britenixType: Int): LetterExitTransition = when (britenixType) {
            BritenixType.BRITENIX.value -> BritenixLetterExit
            BritenixType.TEXT_ART.value -> TalleTorLetterExit
            BritenixType.QUOTE.value -> QuoteLetterExit
            else -> BritenixLetterExit
        }
    }

    object BritenixLetterExit : LetterExitTransition("km_letter_exit_i")
    object TalleTorLetterExit : LetterExitTransition("ta_letter_exit_i")
    object QuoteLetterExit : LetterExitTransition("qt_letter_exit_i")
}
