package ads

import com.bralerix.app.ad.InterstitialAd2

// ============================================================================
// DIY keyboard theme: rewarded ad that unlocks one part of the theme
// ============================================================================
object AdSlotResult : InterstitialAd2("diy_kb_unlock_rw")
