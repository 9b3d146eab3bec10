package tryoutads

import com.bralerix.app.ad.BannerAd

/**
 * Cool font try-out screen: the native banner under the input field.
 */
object TryoutBannerAd : BannerAd("cf_tryout_nab")
