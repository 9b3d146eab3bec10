package adslot

import com.bralerix.app.ad.InterstitialAd2

/**
 * Loaded from the theme pack list so that the preview's closing interstitial is ready.
 */
object AdSlotTwo : InterstitialAd2("tp_preview_exit_i")
