package adunit

import com.bralerix.app.ad.ConfiguredInterstitialAd

/**
 * The interstitial shown on leaving a font's detail page; the font tab preloads it.
 */
object DetailAd : ConfiguredInterstitialAd("font_detail_exit_i")
