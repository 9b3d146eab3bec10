package ads

import com.bralerix.app.ad.ConfiguredInterstitialAd

// ============================================================================
// Widgets: interstitial on leaving a widget's detail
// ============================================================================
object DetailPageAdManager : ConfiguredInterstitialAd("widget_detail_exit_i")
