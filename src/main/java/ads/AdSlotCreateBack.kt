package ads

import com.bralerix.app.ad.ConfiguredInterstitialAd

// ============================================================================
// DIY keyboard theme: interstitial on leaving the editing screen
// ============================================================================
object AdSlotCreateBack : ConfiguredInterstitialAd("diy_kb_exit_i")
