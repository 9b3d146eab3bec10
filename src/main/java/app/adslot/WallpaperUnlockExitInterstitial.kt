package app.adslot

import com.bralerix.app.ad.ConfiguredInterstitialAd

// ============================================================================
// Wallpaper unlock exit interstitial
// ============================================================================
object WallpaperUnlockExitInterstitial : ConfiguredInterstitialAd("wp_unlock_exit_i")
