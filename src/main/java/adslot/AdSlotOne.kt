package adslot

import com.bralerix.app.ad.InterstitialAd2

/**
 * Loaded from the theme pack list so that the preview's opening interstitial is ready.
 */
object AdSlotOne : InterstitialAd2("tp_preview_enter_i")
