package ads

import com.bralerix.app.ad.BannerAd

// ============================================================================
// Widgets: native banner of the widget install sheet
// ============================================================================
object RewardAdManager : BannerAd("widget_install_nab")
