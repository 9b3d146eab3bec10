/*
 * Selects one of three singleton banner placements by integer type value. Each object hands its
 * fixed string to the BannerAd constructor when it is first accessed.
 */
package app.britenix.anim

import com.bralerix.app.ad.BannerAd
import britenix.BritenixType

sealed class DetailNaTransition(
    oid: String,
) : BannerAd(oid) {

    companion object {
        /**
         * Unknown type values fall back to the Britenix banner.
         */
        fun forBritenixType(britenixType: Int): DetailNaTransition = when (britenixType) {
            BritenixType.BRITENIX.value -> BritenixDetailNa
            BritenixType.TEXT_ART.value -> TalleTorDetailNa
            BritenixType.QUOTE.value -> QuoteDetailNa
            else -> BritenixDetailNa
        }
    }

    /**
     * Each is a single instance, so any state BannerAd holds is shared by every caller that gets
     * this object.
     */
    object BritenixDetailNa : DetailNaTransition("km_detail_na")
    object TalleTorDetailNa : DetailNaTransition("ta_detail_na")
    object QuoteDetailNa: DetailNaTransition("qt_detail_na")
}
