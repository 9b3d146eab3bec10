package adunit

import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The interstitial shown when a font is applied; the font tab preloads it.
 */
object ApplyAd : ConfiguredInterstitialAd("font_apply_i")
