package ads

import com.bralerix.app.ad.BannerAd

// ============================================================================
// Widgets: native ad placed among the widgets of a theme pack
// ============================================================================
object FeedAdManager : BannerAd("widget_feed_nab")
