package nd

import com.bralerix.app.ad.BannerAd

/**
 * Cool font style sheet: the native banner inside the unlock sheet; the exit dialog preloads it.
 */
object AdPlacementL : BannerAd("cf_dialog_unlock_nab")
