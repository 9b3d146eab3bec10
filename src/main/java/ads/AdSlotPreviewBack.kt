package ads

import com.bralerix.app.ad.ConfiguredInterstitialAd

// ============================================================================
// DIY keyboard theme: interstitial on closing the keyboard preview
// ============================================================================
object AdSlotPreviewBack : ConfiguredInterstitialAd("diy_kb_preview_exit_i")
