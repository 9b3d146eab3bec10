package adconfig

import com.bralerix.app.ad.BannerAd

/**
 * Native banner of the try-out keyboard screen ("tryout_kb_nab"). The screens that open the try-out
 * preload it with loadAd, and the try-out screen shows it.
 */
object AdConfigManager : BannerAd("tryout_kb_nab")
