package placement

import com.bralerix.app.ad.BannerAd

/**
 * The native ad at the bottom of a theme pack preview.
 */
object BannerPlacement : BannerAd("tp_preview_bo_nab")
