package ads

import com.bralerix.app.ad.InterstitialAd2

// ============================================================================
// Widgets: rewarded ad that unlocks a widget
// ============================================================================
object UnlockAdManager : InterstitialAd2("widget_unlock_rw")
