package ads

import com.bralerix.app.ad.BannerAd

/**
 * Cool font detail: the native banner at the bottom of the page.
 */
object ContentNativeAd : BannerAd("cf_detail_nab")
