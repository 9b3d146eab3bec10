package ads

import com.bralerix.app.ad.BannerAd

// ============================================================================
// Widgets: native banner of a theme pack's widget tab
// ============================================================================
object EmbeddedAdManager : BannerAd("widget_pack_nab")
