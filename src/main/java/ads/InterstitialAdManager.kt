package ads

import com.bralerix.app.ad.ConfiguredInterstitialAd

// ============================================================================
// Widgets: interstitial on opening a widget's detail
// ============================================================================
object InterstitialAdManager : ConfiguredInterstitialAd("widget_detail_enter_i")
