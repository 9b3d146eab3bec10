package app.britenix.anim

import com.bralerix.app.ad.ConfiguredInterstitialAd
import britenix.BritenixType

sealed class LetterEnterTransition(
    oid: String,
) : ConfiguredInterstitialAd(oid) {

    companion object ResourceLoadercompanion{
        /**
         * Any type value other than the three listed, unknown ones included, falls back to the
         * Britenix placement instead of failing.
         */
        fun forBritenixType(britenixType: Int): LetterEnterTransition = when(britenixType){
            BritenixType.BRITENIX.value -> BritenixLetterEnter
            BritenixType.TEXT_ART.value -> TalleTorLetterEnter
            BritenixType.QUOTE.value -> QuoteLetterEnter
            else -> BritenixLetterEnter
        }
    }

    /**
     * Each object is a single shared instance per type.
     */
    object BritenixLetterEnter :LetterEnterTransition("km_letter_enter_i")
    object TalleTorLetterEnter :LetterEnterTransition("ta_letter_enter_i")
    object QuoteLetterEnter :LetterEnterTransition("qt_letter_enter_i")
}
