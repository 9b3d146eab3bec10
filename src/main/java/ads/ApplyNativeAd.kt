package ads

import com.bralerix.app.ad.BannerAd

/**
 * Cool font detail: the native banner of the apply step.
 */
object ApplyNativeAd : BannerAd("cf_detail_apply_nab")
