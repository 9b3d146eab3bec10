package app.adslot

import com.bralerix.app.ad.BannerAd

// ============================================================================
// Wallpaper bottom native advertisement
// ============================================================================
object WallpaperBottomNativeAd : BannerAd("wp_bo_nab")
