package app.adslot

import com.bralerix.app.ad.ConfiguredInterstitialAd

// ============================================================================
// Wallpaper detail entry interstitial
// ============================================================================
object WallpaperDetailEnterInterstitial : ConfiguredInterstitialAd("wp_detail_enter_i")
