package nd

import com.bralerix.app.ad.BannerAd

/**
 * Cool font letter list: the native banner inside the unlock sheet.
 */
object EmbeddedAdPlacement : BannerAd("cf_letter_unlock_nab")
