package nd

import com.bralerix.app.ad.BannerAd

/**
 * The native banner of the cool font style sheet.
 */
object AdPlacementE : BannerAd("cf_dialog_nab")
