package adunit

import com.bralerix.app.ad.BannerAd

/**
 * The native ads placed between the rows of the cool-font lists (the font tab's feed ad and the
 * stay dialog's list).
 */
object AdManager : BannerAd("coolfonts_feed_nab")
