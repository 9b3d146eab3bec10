package app.adslot

import com.bralerix.app.ad.BannerAd

// ============================================================================
// Theme page feed native advertisement
// ============================================================================
object ThemeFeedNativeAd : BannerAd("tp_feed_na")
