package ads

import com.bralerix.app.ad.BannerAd

// ============================================================================
// Widgets: native banner of the widget detail screen
// ============================================================================
object BannerAdManager : BannerAd("widget_detail_bo_nab")
