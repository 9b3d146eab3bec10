package adunit

import com.bralerix.app.ad.BannerAd

/**
 * Cool font letter screen: the native banner under the letter.
 */
object LetterEmbeddedAd : BannerAd("cf_letter_nab")
