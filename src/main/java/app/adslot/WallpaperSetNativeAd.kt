package app.adslot

import com.bralerix.app.ad.BannerAd

// ============================================================================
// Wallpaper set native advertisement
// ============================================================================
object WallpaperSetNativeAd : BannerAd("wp_set_na")
