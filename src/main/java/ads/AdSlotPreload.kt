package ads

import com.bralerix.app.ad.ConfiguredInterstitialAd

// ============================================================================
// DIY keyboard theme: interstitial on leaving the result screen
// ============================================================================
object AdSlotPreload : ConfiguredInterstitialAd("diy_kb_result_exit_i")
