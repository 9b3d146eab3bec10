package nd

import com.bralerix.app.ad.BannerAd

/**
 * Cool font style sheet: the native banner kept ready for the apply step.
 */
object AdPlacementJ : BannerAd("cf_dialog_apply_nab")
