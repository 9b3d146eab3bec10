/*
 * Maps an integer type value to one of three singleton banner placements, each passing its fixed
 * string to the BannerAd constructor.
 */
package app.britenix.anim

import com.bralerix.app.ad.BannerAd
import britenix.BritenixType

sealed class LetterNaTransition(
    oid: String,
) : BannerAd(oid) {

    companion object EmbeddedAdLoadercompanion {
        /**
         * Unknown type values map to the Britenix banner, so a result is always returned.
         */
        fun forBritenixType(britenixType: Int):LetterNaTransition = when(britenixType){
            // Comparisons run in order, so the TEXT_ART value yields TalleTorLetterNa and no later
            // branch is checked.
            BritenixType.BRITENIX.value -> BritenixLetterNa
            BritenixType.TEXT_ART.value -> TalleTorLetterNa
            BritenixType.QUOTE.value -> QuoteLetterNa
            else -> BritenixLetterNa
        }
    }

    object BritenixLetterNa : LetterNaTransition("km_letter_na")
    object TalleTorLetterNa : LetterNaTransition("ta_letter_na")
    object QuoteLetterNa : LetterNaTransition("qt_letter_na")
}
