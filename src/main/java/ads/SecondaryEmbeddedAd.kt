package ads

import com.bralerix.app.ad.BannerAd

/**
 * Cool font feed: a second native banner kept ready for the apply step.
 */
object SecondaryEmbeddedAd : BannerAd("cf_feed_apply_nab")
