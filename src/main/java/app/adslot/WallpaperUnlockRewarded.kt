package app.adslot

import com.bralerix.app.ad.InterstitialAd2

// ============================================================================
// Wallpaper reward unlock ad
// ============================================================================
object WallpaperUnlockRewarded : InterstitialAd2("wp_unlock_rw")
