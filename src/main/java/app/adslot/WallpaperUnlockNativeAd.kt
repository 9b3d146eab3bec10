package app.adslot

import com.bralerix.app.ad.BannerAd

// ============================================================================
// Wallpaper unlock native advertisement
// ============================================================================
object WallpaperUnlockNativeAd : BannerAd("wp_unlock_na")
