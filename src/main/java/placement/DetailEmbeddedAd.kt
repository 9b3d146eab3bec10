package placement

import com.bralerix.app.ad.BannerAd

/**
 * Online font detail: the native banner under the keyboard preview.
 */
object DetailEmbeddedAd : BannerAd("other_font_detail_na")
