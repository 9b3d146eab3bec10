package app.adslot

import com.bralerix.app.ad.ConfiguredInterstitialAd

// ============================================================================
// Wallpaper detail exit interstitial
// ============================================================================
object WallpaperDetailExitInterstitial : ConfiguredInterstitialAd("wp_detail_exit_i")
