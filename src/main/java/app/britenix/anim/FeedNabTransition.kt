/*
 * Resolves an integer type value to one of three singleton banner placements, each built from a
 * fixed string passed to the BannerAd constructor.
 */
package app.britenix.anim

import com.bralerix.app.ad.BannerAd
import britenix.BritenixType

sealed class FeedNabTransition(
    oid: String,
) : BannerAd(oid) {

    /**
     * Naming the companion Companion matches Kotlin's default name, so Java callers write
     * FeedNabTransition.Companion.forBritenixType.
     */
    companion object Companion {
        /**
         * Values other than the three listed types return the Britenix banner.
         */
        fun forBritenixType(britenixType: Int): FeedNabTransition = when (britenixType) {
            BritenixType.BRITENIX.value -> BritenixFeedNab
            BritenixType.TEXT_ART.value -> TalleTorFeedNab
            BritenixType.QUOTE.value -> QuoteFeedNab
            else -> BritenixFeedNab
        }
    }

    object BritenixFeedNab : FeedNabTransition("km_feed_nab")
    object TalleTorFeedNab : FeedNabTransition("ta_feed_nab")
    object QuoteFeedNab : FeedNabTransition("qt_feed_nab")
}
