package placement

import com.bralerix.app.ad.BannerAd

/**
 * Online font detail: the native banner inside the unlock sheet.
 */
object UnlockEmbeddedAd : BannerAd("other_font_unlock_na")
