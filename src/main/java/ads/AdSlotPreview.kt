package ads

import com.bralerix.app.ad.InterstitialAd2

// ============================================================================
// DIY keyboard theme: rewarded ad that draws a random part for the theme
// ============================================================================
object AdSlotPreview : InterstitialAd2("diy_kb_random_rw")
