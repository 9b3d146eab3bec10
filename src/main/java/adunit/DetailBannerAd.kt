package adunit

import com.bralerix.app.ad.BannerAd

/**
 * The native banner of a font's detail page; the font tab preloads it.
 */
object DetailBannerAd : BannerAd("font_detail_nab")
