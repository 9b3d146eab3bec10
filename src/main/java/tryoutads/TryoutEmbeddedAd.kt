package tryoutads

import com.bralerix.app.ad.BannerAd

/**
 * Cool font try-out screen: the native banner inside the unlock sheet.
 */
object TryoutEmbeddedAd : BannerAd("cf_tryout_unlock_nab")
