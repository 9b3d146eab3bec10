package ads

import com.bralerix.app.ad.BannerAd

/**
 * Cool font detail: the native banner inside the unlock sheet.
 */
object UnlockNativeAd : BannerAd("cf_detail_unlock_nab")
