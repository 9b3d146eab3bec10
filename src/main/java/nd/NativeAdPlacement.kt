package nd

import com.bralerix.app.ad.BannerAd

/**
 * Cool font letter list: the native banner at the bottom of the page; the detail screens preload it.
 */
object NativeAdPlacement : BannerAd("cf_letter_list_nab")
