package app.adslot

import com.bralerix.app.ad.BannerAd

// ============================================================================
// Wallpaper preview bottom native advertisement
// ============================================================================
object WallpaperPreviewBottomNativeAd : BannerAd("wp_preview_bo_nab")
