package ads

import com.bralerix.app.ad.ConfiguredInterstitialAd

// ============================================================================
// Interstitial shown when the user comes back to a screen
// ============================================================================
object ResumeAd : ConfiguredInterstitialAd("app_resume_i")
